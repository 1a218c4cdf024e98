package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: showing a new one closes the one before.
 */
public class DialogTools {

	private static ProgressDialog loading;

	public static void showLoading(Context context, String message) {
		dismissLoading();
		loading = ProgressDialog.show(context, null, message);
	}

	public static void dismissLoading() {
		// Does nothing when no dialog is showing. Clearing the field means a second call does
		// nothing too.
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}
}
