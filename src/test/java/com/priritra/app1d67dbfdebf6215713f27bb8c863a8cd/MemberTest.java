/*
 * Drives the member screens end to end against StubServer: signing in, the profile rows, each
 * field's editor, the password change and uploading a logo. The helpers chain together: signIn
 * fills the form, member follows the started intent to UserInfoActivity and waits for the profile,
 * and save runs one editor and hands its result back. Tests then check both the shown text and the
 * server's stored account. Answers arrive only while waitFor runs the main looper, so each step
 * waits before it asserts.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more.*;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MemberTest extends AppTest {

    /** The picture file the test gallery names for any uri. */
    static String picked;

    /**
     * A content provider that answers every query with the path in picked, so a gallery uri the
     * app resolves leads to the test's own file.
     */
    public static class Gallery extends ContentProvider {
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // A single DATA column and a single row, which is all a lookup of the picked picture's
            // file path reads.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {picked});
            return c;
        }
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void enter(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Each text editor shows either the update_common field or, for the description editor,
     * update_desc.
     */
    private static EditText field(Activity a) {
        View v = a.findViewById(R.id.update_common);
        return (EditText) (v != null ? v : a.findViewById(R.id.update_desc));
    }

    /** Clicks the view after clearing the toasts, and returns the toast the click shows at once. */
    private static String click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent i) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i)
                .setup().get();
    }

    /**
     * Index 0 is the demo account and index 1 the test account, as the sign-ins below use them.
     */
    private JSONObject account(int i) throws Exception {
        return server.data().getJSONArray("accounts").getJSONObject(i);
    }

    /**
     * Returns at once without waiting for the server's answer.
     */
    private static AppMoreActivity signIn(String user, String pwd) {
        AppMoreActivity more = start(AppMoreActivity.class);
        enter(more, R.id.app_user, user);
        enter(more, R.id.app_pwd, pwd);
        more.findViewById(R.id.login).performClick();
        return more;
    }

    /** Signs in and follows the app to the member info, once its profile has loaded. */
    private static UserInfoActivity member(String user, String pwd) throws Exception {
        AppMoreActivity more = signIn(user, pwd);
        // The member info is started only once the sign-in answer has arrived.
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        UserInfoActivity info = build(shadowOf(more).getNextStartedActivity());
        // The profile has loaded once the account row shows the user name.
        waitFor(() -> text(info, R.id.user_account).equals(user));
        return info;
    }

    /** Opens the row's editor, enters a value, saves it and hands the editor's result back. */
    private static Activity save(UserInfoActivity info, int row, Consumer<Activity> enter) throws Exception {
        // The row starts its editor for a result, and the intent is kept so that the result can be
        // delivered against it.
        info.findViewById(row).performClick();
        IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        Activity editor = build(started.intent);
        enter.accept(editor);
        // The right-hand button saves, and the editor finishes only after the server has accepted
        // the value.
        editor.findViewById(R.id.btn_right_close).performClick();
        waitFor(editor::isFinishing);
        // Delivers the editor's result as the framework would; this delivery is what makes the
        // member info update its row.
        shadowOf(info).receiveResult(started.intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        return editor;
    }

    @Test
    public void signInSetsTheAccountAndOpensTheMemberInfo() throws Exception {
        member("test", "abc123");
        // The test account's id on the server is "2".
        assertEquals("2", Constants.accountId);
    }

    @Test
    public void signInRefusesEmptyFieldsAndAWrongPassword() {
        // An empty user name or password is refused before anything is sent, so the toast is
        // already there when signIn returns.
        AppMoreActivity more = signIn("", "123456");
        assertEquals(more.getString(R.string.please_enter_the_registered_user_name),
                ShadowToast.getTextOfLatestToast());
        more = signIn("demo", "");
        assertEquals(more.getString(R.string.please_enter_the_pwd), ShadowToast.getTextOfLatestToast());
        more = signIn("demo", "654321");
        // A wrong password reaches the server, whose refusal arrives later; no screen is started
        // and no account is set.
        waitForToast("账号或密码错误");
        assertNull(shadowOf(more).getNextStartedActivity());
        assertNull(Constants.accountId);
    }

    @Test
    public void theMemberRowShowsTheSignedInProfile() throws Exception {
        AppMoreActivity before = signIn("demo", "123456");
        // Right after the click, before the answer, the member row is still hidden.
        assertEquals(View.GONE, before.findViewById(R.id.login_or_companyname).getVisibility());
        // Taking this start out of the queue keeps it from being mistaken for the member row's
        // start below.
        waitFor(() -> shadowOf(before).getNextStartedActivity() != null); // starts are kept app-wide
        AppMoreActivity more = start(AppMoreActivity.class);
        // With an account set, a fresh screen hides the sign-in form and offers the member row.
        assertEquals(View.GONE, more.findViewById(R.id.more_top).getVisibility());
        more.findViewById(R.id.login_or_companyname).performClick();
        UserInfoActivity info = build(shadowOf(more).getNextStartedActivity());
        waitFor(() -> text(info, R.id.user_account).equals("demo"));
        String[] keys = {"CompanyTypeName", "AccountUserName", "AccountUserLinkName", "UserLinkMoblieNum",
                "AccountUserLinkEmail", "UserLinkAddress", "AccountUserDesc"};
        int[] views = {R.id.user_company_sort, R.id.user_company_name, R.id.user_company_contacto,
                R.id.user_company_mobile, R.id.user_company_email, R.id.user_company_address, R.id.user_company_desc};
        for (int i = 0; i < keys.length; i++) {
            // The description view has two tab characters in front of its text; it is index 6
            // here.
            assertEquals((i == 6 ? "\t\t" : "") + account(0).getString(keys[i]), text(info, views[i]));
        }
        ImageView logo = info.findViewById(R.id.user_company_logo);
        waitFor(() -> logo.getDrawable() != null);
        // Checks that the profile logo is decoded at 64 pixels wide.
        assertEquals(64, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anEditedContactIsSavedShownAndOfferedAgain() throws Exception {
        UserInfoActivity info = member("demo", "123456");
        Activity editor = save(info, R.id.rl_contacto, e -> {
            // The editor opens with the current value already filled in.
            assertEquals("王经理", field(e).getText().toString());
            field(e).setText("赵主任");
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("赵主任", shadowOf(editor).getResultIntent().getStringExtra("result"));
        assertEquals("赵主任", text(info, R.id.user_company_contacto));
        assertEquals("赵主任", account(0).getString("AccountUserLinkName"));
        info.findViewById(R.id.rl_contacto).performClick();
        // The next editor is offered the saved value through its "options" extra.
        assertEquals("赵主任", shadowOf(info).getNextStartedActivity().getStringExtra("options"));
    }

    @Test
    public void eachEditorSavesItsOwnField() throws Exception {
        UserInfoActivity info = member("demo", "123456");
        // Each case gives the row to open, the view that shows the value, the account key on the
        // server and the new value.
        Object[][] cases = {
                {R.id.rl_name, R.id.user_company_name, "AccountUserName", "新华建材集团"},
                {R.id.rl_mobile, R.id.user_company_mobile, "UserLinkMoblieNum", "13912345678"},
                {R.id.rl_email, R.id.user_company_email, "AccountUserLinkEmail", "sales@example.com"},
                {R.id.rl_address, R.id.user_company_address, "UserLinkAddress", "上海市浦东新区1号"},
                {R.id.ly_desc, R.id.user_company_desc, "AccountUserDesc", "新的企业简介"}};
        for (Object[] c : cases) {
            String value = (String) c[3];
            save(info, (Integer) c[0], e -> field(e).setText(value));
            assertEquals((c[0].equals(R.id.ly_desc) ? "\t\t" : "") + value, text(info, (Integer) c[1]));
            assertEquals(value, account(0).getString((String) c[2]));
        }
    }

    @Test
    public void theChosenCompanySortIsSavedByName() throws Exception {
        // The test account's company sort starts as 经销商. Selecting position 2 picks 施工企业, and the
        // sort is saved and shown by that name.
        UserInfoActivity info = member("test", "abc123");
        save(info, R.id.rl_sort, e -> {
            Spinner sort = e.findViewById(R.id.update_company_sort);
            waitFor(() -> sort.getAdapter() != null);
            assertEquals("经销商", sort.getSelectedItem());
            sort.setSelection(2);
        });
        assertEquals("施工企业", text(info, R.id.user_company_sort));
        assertEquals("施工企业", account(1).getString("CompanyTypeName"));
    }

    @Test
    public void editorsRefuseEmptyValuesAndAShortMobile() throws Exception {
        Object[][] cases = {{UpdateCompanyNameActivity.class, "企业名称不能为空"},
                {UpdateContactoActivity.class, "联系人不能为空"}, {UpdateMobileActivity.class, "手机号码不能为空"},
                {UpdateEmailActivity.class, "电子邮箱不能为空"}, {UpdateAddressActivity.class, "企业地址不能为空"},
                {UpdateCompanyDescActivity.class, "企业简介不能为空"}};
        for (Object[] c : cases) {
            // Every editor is started on its own, with no extras; saving with the field empty must
            // toast the field's own message and keep the screen open.
            Activity editor = start((Class<? extends Activity>) c[0]);
            assertEquals(c[1], click(editor, R.id.btn_right_close));
            assertFalse(editor.isFinishing());
        }
        Activity mobile = start(UpdateMobileActivity.class);
        // Ten digits is one short of the 11 the mobile editor demands.
        field(mobile).setText("1380013800");
        assertEquals("请输入正确的手机号码，手机号码最小为11位", click(mobile, R.id.btn_right_close));
        // With no company types on the server, the spinner has an adapter but nothing to select,
        // so saving asks for a type.
        server.data().put("companyTypes", new JSONArray());
        Activity sort = start(UpdateCompanySortActivity.class);
        waitFor(() -> ((Spinner) sort.findViewById(R.id.update_company_sort)).getAdapter() != null);
        assertEquals("请选择企业类型", click(sort, R.id.btn_right_close));
        assertFalse(mobile.isFinishing() || sort.isFinishing());
    }

    /**
     * Fills the old, new and confirm fields, saves, and returns the toast shown at once.
     */
    private static String change(Activity pwd, String old, String pwd1, String pwd2) {
        enter(pwd, R.id.oldpwd, old);
        enter(pwd, R.id.newpwd, pwd1);
        enter(pwd, R.id.confirmpwd, pwd2);
        return click(pwd, R.id.btn_right_close);
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() throws Exception {
        UserInfoActivity info = member("demo", "123456");
        info.findViewById(R.id.rl_pwd).performClick();
        Activity pwd = build(shadowOf(info).getNextStartedActivity());
        // A wrong old password goes to the server, which refuses it; the screen stays open so the
        // user can retry.
        change(pwd, "000000", "654321", "654321");
        waitForToast("原密码错误");
        assertFalse(pwd.isFinishing());
        change(pwd, "123456", "654321", "654321");
        waitForToast("密码修改成功");
        assertTrue(pwd.isFinishing());
        // Signing in with the new password shows that the server has stored it.
        member("demo", "654321");
    }

    @Test
    public void passwordRulesRefuseBeforeSending() {
        Activity pwd = start(UpdatePwdActivity.class);
        String tooLong = "abcdefghijklmnopqrstuvwxy";
        // Each case is refused before sending. "12345" is 5 characters and tooLong is 25, one
        // either side of the 6 to 24 range; the last case has mismatched confirmation.
        String[][] cases = {{"", "654321", "654321", "请输入旧密码"}, {"123456", "", "", "请输入新密码"},
                {"123456", "12345", "12345", "密码长度为6~24个字符"},
                {"123456", tooLong, tooLong, "密码长度为6~24个字符"},
                {"123456", "654321", "654320", "新密码和确认密码不一致"}};
        for (String[] c : cases) {
            assertEquals(c[3], change(pwd, c[0], c[1], c[2]));
        }
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void aPickedAndCroppedLogoIsUploadedAndShown() throws Exception {
        // A 48 by 48 PNG in the cache folder is the file the gallery hands back.
        picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png").getPath();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        UserInfoActivity info = member("demo", "123456");
        ImageView logo = info.findViewById(R.id.user_company_logo);
        waitFor(() -> logo.getDrawable() != null);
        info.findViewById(R.id.rl_logo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing a local picture closes the choice dialog and starts an ACTION_GET_CONTENT
        // request.
        dialog.findViewById(R.id.loacl_img).performClick();
        assertFalse(dialog.isShowing());
        IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri uri = Uri.parse("content://gallery/1");
        // The picked uri comes back as the gallery's result, and the app then starts a crop on
        // that same uri.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(uri, crop.intent.getData());
        // The crop's result carries a 32 by 32 bitmap in its "data" extra, and that bitmap is what
        // gets uploaded.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        waitForToast("上传成功");
        String name = account(0).getString("UserCompanyLogo");
        assertNotEquals("logo.png", name); // the upload is the cropped picture, the view shows the picked one
        URL uploaded = new URL("http://" + server.host() + "/pictures/" + name);
        // The file stored on the server is the 32-pixel crop, while the view keeps the 48-pixel
        // picked picture.
        assertEquals(32, BitmapFactory.decodeStream(uploaded.openStream()).getWidth());
        assertEquals(48, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
    }
}
