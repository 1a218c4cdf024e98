// Stand-in for the update SDK's callback interface (the SDK is not served by any registry).
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
