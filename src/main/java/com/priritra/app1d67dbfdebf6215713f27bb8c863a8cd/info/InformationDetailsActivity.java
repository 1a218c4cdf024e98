/*
 * Loads one news item by id and shows its title, publish time and HTML content. onCreate marks the
 * info tab, opens the loading dialog and posts NewsId, taken from getBindString, to
 * Constants.appNewsDetails. Both handler paths close the dialog, and a refusal shows the server's
 * message and leaves the views untouched.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.net.params.BasicRequestParams;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.DialogTools;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.HttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * One news item, its id bound by the list that opened it: title, time and content.
 */
public class InformationDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsitem, true);
		base_info.setSelected(true);

		DialogTools.showLoading(this, getString(R.string.dialog_read));
		RequestParams params = new BasicRequestParams();
		// The id comes from the value bound when this screen was opened and is sent as given.
		params.put("NewsId", getBindString());
		HttpClient.post(Constants.appNewsDetails, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error) {
				DialogTools.dismissLoading();
				showMsg("获取资讯详情失败");
			}

			@Override
			public void onSuccess(JSONObject object) {
				DialogTools.dismissLoading();
				// Status "0" is success; anything else, a missing status included, stops here
				// before any view is touched.
				if (!object.optString("status").equalsIgnoreCase("0")) {
					showMsg(object.optString("message"));
					return;
				}
				// Unlike the lists, data is read here as a single object rather than an array.
				JSONObject news = object.optJSONObject("data");
				((TextView) findViewById(R.id.txt_title)).setText(news.optString("NewsTitle"));
				((TextView) findViewById(R.id.dinfo_publish)).setText(news.optString("NewsAddTime"));
				((TextView) findViewById(R.id.dinfo_content)).setText(Html.fromHtml(news.optString("NewsContent")));
			}
		});
	}
}
