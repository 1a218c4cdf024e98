/*
 * Sends GET and POST requests through one shared asynchronous client. Each full address is built
 * from a host setting and a relative path, and every request URL is logged with its parameters.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpClient {
	public static final String TAG = "HttpClient";
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// The timeout is reset to 120000 ms (two minutes) on the shared client before every
		// request.
		client.setTimeout(120000);
		client.get(getAbsoluteUrl(url), params, responseHandler);
		Log.e(TAG, getAbsoluteUrl(url) + "?" + params.toString());
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.setTimeout(120000);
		client.post(getAbsoluteUrl(url), params, responseHandler);
		Log.e(TAG, getAbsoluteUrl(url) + "?" + params.toString());
	}

	/**
	 * The host comes from the system property app.host, with a built-in default. A relative path
	 * of api/list gives the http scheme, the host, a slash, then api/list.
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		// The host is a setting, so that the app can be pointed at another server.
		return "http://" + System.getProperty("app.host", "www.mobilesite.example") + "/" + relativeUrl;
	}
}
