// Stand-in for the app's own backend server, which can't be had here.
// Used by the tests and by the start command: serves stubs/data.json from memory
// (changes are kept while it runs, never written back) and the pictures in stubs/pictures/.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StubServer {
	private static final int PAGE_SIZE = 10;
	private static final String OK = "获取成功";
	private static final Set<String> PICTURE_KEYS = Set.of("companyLogo", "imageAdd", "NewsImage", "ProductImage", "UserCompanyLogo");
	private static final String[] AD_LISTS = {"NewsAdList", "CompanyAdList", "ProductAdList", "SellAdList"};
	private static final String[] NEWS_KEYS = {"NewsId", "NewsTypeId", "NewsTitle", "NewsContent", "NewsIsDisTop", "NewsImage", "NewsAddTime"};
	private static final String[] PRODUCT_KEYS = {"ProductId", "ProductName", "ProductDesc", "ProductPrice", "ProductImage", "ProductDisTop"};
	private static final String[] ACCOUNT_PRODUCT_KEYS = {"ProductId", "ProductName", "ProductPrice", "ProductImage"};
	private static final String[] SELL_KEYS = {"SMessageId", "SMessageType", "SMessageTitle", "SMessageAddTime"};
	private static final String[] PROFILE_KEYS = {"AccountUser", "CompanyTypeName", "AccountUserName", "AccountUserLinkName",
			"UserLinkMoblieNum", "AccountUserLinkEmail", "UserLinkAddress", "AccountUserDesc", "UserCompanyLogo"};
	/** appModAccount: request parameter -> profile key. */
	private static final String[][] MOD_FIELDS = {{"AccountUserName", "AccountUserName"},
			{"AccountUserLinkName", "AccountUserLinkName"}, {"AccountUserLinkMobileNum", "UserLinkMoblieNum"},
			{"AccountUserLinkEmail", "AccountUserLinkEmail"}, {"AccountUserLinkAddress", "UserLinkAddress"},
			{"AccountUserDesc", "AccountUserDesc"}, {"CompanyTypeID", "CompanyTypeName"}};
	private static final Set<String> ENDPOINTS = Set.of("appIndex", "appNewsType", "appNewsTypeList", "appNewsDetails",
			"appProductList", "appAccountProductList", "appSellMessageList", "appCompanyTypeList", "appAccountLogin",
			"appAccountTypeListMessage", "appModAccount", "appAccountPwdUpdate", "appRegAccountImageUpload");

	private final HttpServer server;
	private final JSONObject data;
	private final Path pictureDir = Paths.get("stubs", "pictures");
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Object lock = new Object();
	private int uploadCount;

	private StubServer(HttpServer server, JSONObject data) {
		this.server = server;
		this.data = data;
	}

	/** Starts serving on 127.0.0.1:port (0 = any free port) with the data of stubs/data.json (or -Dstub.data=path). */
	public static StubServer start(int port) throws IOException {
		String path = System.getProperty("stub.data", "stubs/data.json");
		JSONObject data;
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException("bad stub data in " + path, e);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		StubServer stub = new StubServer(http, data);
		http.createContext("/", stub::handle);
		http.start();
		return stub;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String host() {
		return "127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/** The live in-memory data; changes made to it are seen by later requests. */
	public JSONObject data() {
		return data;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/pictures/")) {
				servePicture(ex, path.substring("/pictures/".length()));
				return;
			}
			Map<String, String> params = new HashMap<>();
			parse(ex.getRequestURI().getRawQuery(), params);
			byte[] body = ex.getRequestBody().readAllBytes();
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				parse(new String(body, StandardCharsets.UTF_8), params);
			}
			String answer;
			synchronized (lock) {
				try {
					answer = answer(path.replaceAll("^/+|/+$", ""), params).toString();
				} catch (JSONException | RuntimeException e) {
					answer = "{\"status\":\"1\",\"message\":\"服务器错误\"}";
				}
			}
			send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private JSONObject answer(String endpoint, Map<String, String> p) throws JSONException {
		if (!ENDPOINTS.contains(endpoint)) {
			return fail("未知接口");
		}
		if (!data.optString("appUserId").equals(p.get("AppUserID"))) {
			return fail("应用不存在");
		}
		switch (endpoint) {
			case "appIndex":
				return ok(OK, index());
			case "appNewsType":
				return ok(OK, page(list("newsTypes"), 1, Integer.MAX_VALUE, "NewsTypeId", "NewsTypeName"));
			case "appNewsTypeList":
				return ok(OK, page(newsOfType(p.get("NewsTypeId")), pageNumber(p), PAGE_SIZE, NEWS_KEYS));
			case "appNewsDetails":
				JSONObject news = find(list("news"), "NewsId", p.get("NewsId"));
				return news == null ? fail("资讯不存在") : ok(OK, copy(news, NEWS_KEYS));
			case "appProductList":
				return ok(OK, page(list("products"), pageNumber(p), PAGE_SIZE, PRODUCT_KEYS));
			case "appAccountProductList":
				return ok(OK, page(list("accountProducts"), pageNumber(p), PAGE_SIZE, ACCOUNT_PRODUCT_KEYS));
			case "appSellMessageList":
				return ok(OK, page(list("sellMessages"), pageNumber(p), PAGE_SIZE, SELL_KEYS));
			case "appCompanyTypeList":
				return ok(OK, page(list("companyTypes"), 1, Integer.MAX_VALUE, "CompanyTypeId", "CompanyTypeName"));
			case "appAccountLogin":
				return login(p);
			default:
				break;
		}
		JSONObject account = find(list("accounts"), "AccountID", p.get("AccountID"));
		if (account == null) {
			return fail("账号不存在");
		}
		switch (endpoint) {
			case "appAccountTypeListMessage":
				return ok(OK, copy(account, PROFILE_KEYS));
			case "appModAccount":
				return modify(account, p);
			case "appAccountPwdUpdate":
				if (!account.optString("AccountPwd").equals(p.get("OldPwd"))) {
					return fail("原密码错误");
				}
				String pwd = p.get("NewPwd");
				if (pwd == null || pwd.isEmpty()) {
					return fail("新密码不能为空");
				}
				account.put("AccountPwd", pwd);
				return ok("密码修改成功", new JSONObject().put("AccountID", account.optString("AccountID")));
			default:
				return upload(account, p);
		}
	}

	private JSONObject index() throws JSONException {
		JSONObject out = new JSONObject();
		JSONArray menu = new JSONArray();
		JSONArray names = list("menu");
		for (int i = 0; i < names.length(); i++) {
			menu.put(new JSONObject().put("menuName", names.optString(i)));
		}
		out.put("menu", menu);
		out.put("appName", data.optString("appName"));
		out.put("companyLogo", picture(data.optString("companyLogo")));
		for (String name : AD_LISTS) {
			out.put(name, page(list(name), 1, Integer.MAX_VALUE, "imageAdd", "linkAdd"));
		}
		return out;
	}

	private JSONArray newsOfType(String typeId) throws JSONException {
		JSONArray all = list("news");
		if (typeId == null || typeId.isEmpty()) {
			return all;
		}
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (typeId.equals(all.getJSONObject(i).optString("NewsTypeId"))) {
				out.put(all.getJSONObject(i));
			}
		}
		return out;
	}

	private JSONObject login(Map<String, String> p) throws JSONException {
		String user = p.get("AccountUser");
		JSONObject account = user == null || user.isEmpty() ? null : find(list("accounts"), "AccountUser", user);
		if (account == null || !account.optString("AccountPwd").equals(p.get("AccountPwd"))) {
			return fail("账号或密码错误");
		}
		return ok("登录成功", copy(account, "AccountID", "AccountUser"));
	}

	private JSONObject modify(JSONObject account, Map<String, String> p) throws JSONException {
		Map<String, String> changes = new HashMap<>();
		for (String[] field : MOD_FIELDS) {
			String value = p.get(field[0]);
			if (value == null) {
				continue;
			}
			if (value.trim().isEmpty()) {
				return fail("内容不能为空");
			}
			if (field[0].equals("CompanyTypeID")) {
				JSONObject type = find(list("companyTypes"), "CompanyTypeId", value);
				if (type == null) {
					return fail("企业类型不存在");
				}
				value = type.optString("CompanyTypeName");
			}
			changes.put(field[1], value);
		}
		if (changes.isEmpty()) {
			return fail("没有要修改的内容");
		}
		for (Map.Entry<String, String> change : changes.entrySet()) {
			account.put(change.getKey(), change.getValue());
		}
		return ok("修改成功", copy(account, PROFILE_KEYS));
	}

	private JSONObject upload(JSONObject account, Map<String, String> p) throws JSONException {
		String image = p.getOrDefault("FileImage", "");
		byte[] bytes;
		try {
			// a '+' sent unencoded in a form body arrives as ' '; Base64 never contains spaces
			bytes = Base64.getMimeDecoder().decode(image.replace(' ', '+'));
		} catch (IllegalArgumentException e) {
			bytes = new byte[0];
		}
		if (bytes.length == 0) {
			return fail("图片不能为空");
		}
		String name = "logo-" + account.optString("AccountID") + "-" + (++uploadCount) + ".png";
		uploads.put(name, bytes);
		account.put("UserCompanyLogo", name);
		return ok("上传成功", new JSONObject().put("UserCompanyLogo", picture(name)));
	}

	private void servePicture(HttpExchange ex, String name) throws IOException {
		byte[] bytes;
		synchronized (lock) {
			bytes = uploads.get(name);
		}
		if (bytes == null && name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) {
			Path file = pictureDir.resolve(name);
			bytes = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
		}
		if (bytes == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "image/png", bytes);
		}
	}

	private JSONArray list(String name) {
		JSONArray list = data.optJSONArray(name);
		return list == null ? new JSONArray() : list;
	}

	private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; value != null && i < list.length(); i++) {
			if (value.equals(list.getJSONObject(i).optString(key))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private static int pageNumber(Map<String, String> p) {
		try {
			return Math.max(1, Integer.parseInt(p.getOrDefault("Page", "1").trim()));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/** Copies the given keys of the items on the (1-based) page. */
	private JSONArray page(JSONArray all, int page, int size, String... keys) throws JSONException {
		JSONArray out = new JSONArray();
		long from = (long) (page - 1) * size;
		for (long i = from; i < all.length() && i < from + size; i++) {
			out.put(copy(all.getJSONObject((int) i), keys));
		}
		return out;
	}

	/** Copies the given keys as strings ("" when missing), turning picture names into urls. */
	private JSONObject copy(JSONObject item, String... keys) throws JSONException {
		JSONObject out = new JSONObject();
		for (String key : keys) {
			String value = item.optString(key);
			out.put(key, PICTURE_KEYS.contains(key) ? picture(value) : value);
		}
		return out;
	}

	private String picture(String name) {
		if (name.isEmpty() || name.startsWith("http://") || name.startsWith("https://")) {
			return name;
		}
		return "http://" + host() + "/pictures/" + name;
	}

	private static JSONObject ok(String message, Object payload) throws JSONException {
		return new JSONObject().put("status", "0").put("message", message).put("data", payload);
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("status", "1").put("message", message);
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				params.put(key, value);
			}
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
	}
}
