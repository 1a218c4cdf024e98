// Stand-in for the update SDK (not served by any registry): the check finds no update and then
// completes on the main thread, as the SDK does when the app is current.
package com.baidu.autoupdatesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {

	public static void uiUpdateAction(Activity activity, final UICheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCheckComplete();
			}
		});
	}
}
