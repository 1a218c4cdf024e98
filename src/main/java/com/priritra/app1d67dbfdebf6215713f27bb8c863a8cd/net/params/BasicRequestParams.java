package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.net.params;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.loopj.android.http.RequestParams;

/**
 * The parameters that every request sends: the app's id and type "1".
 */
public class BasicRequestParams extends RequestParams {

	public BasicRequestParams() {
		super();
		// Read at construction, so Constants.appUserID must already hold the app's id.
		put("AppUserID", Constants.appUserID);
		put("type", "1");
	}
}
