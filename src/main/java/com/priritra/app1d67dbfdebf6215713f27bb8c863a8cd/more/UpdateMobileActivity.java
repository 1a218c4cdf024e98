package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.DialogTools;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.HttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Edits the account's mobile number and, on success, returns the entered text to the caller under
 * "result" with RESULT_OK.
 */
public class UpdateMobileActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatecommon, true);

		base_more.setSelected(true);
		((TextView) findViewById(R.id.app_text)).setText("修改手机号码");

		findViewById(R.id.btn_left_inner).setOnClickListener(this);
		findViewById(R.id.btn_right_close).setOnClickListener(this);
		findViewById(R.id.btn_right_close).setVisibility(View.VISIBLE);

		mobile = (EditText) findViewById(R.id.update_common);
		mobile.setInputType(InputType.TYPE_CLASS_PHONE);
		// The "options" extra prefills the field and moves the cursor to its end; an absent or
		// empty extra leaves the field blank.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("options"))) {
			mobile.setText(getIntent().getStringExtra("options"));
			mobile.setSelection(getIntent().getStringExtra("options").length());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_inner: {
			hideSoftKeyboard();
			finish();
		}
			break;

		case R.id.btn_right_close: {
			if (TextUtils.isEmpty(mobile.getText().toString())) {
				showMsg("手机号码不能为空");
				return;
			}
			// Only a minimum of 11 characters is checked; longer input and non-digit characters
			// pass to the server.
			if (mobile.getText().toString().length() < 11) {
				showMsg("请输入正确的手机号码，手机号码最小为11位");
				return;
			}
			if (!Common.CheckNetwork(UpdateMobileActivity.this)) {
				showMsg(getResources().getString(R.string.network_error));
				return;
			}
			hideSoftKeyboard();
			DialogTools.showLoading(this, getString(R.string.dialog_read));
			RequestParams params = new RequestParams();
			params.put("AppUserID", Constants.appUserID);
			params.put("type", "1");
			params.put("AccountUserLinkMobileNum", mobile.getText().toString());
			params.put("AccountID", Constants.accountId);
			HttpClient.post(Constants.appModAccount, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onFailure(Throwable e) {
							DialogTools.dismissLoading();
							Toast.makeText(UpdateMobileActivity.this, "修改失败",
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(JSONObject response) {
							DialogTools.dismissLoading();
							// The server message is shown whatever the status; only status "0"
							// (compared ignoring case) closes the screen.
							showMsg(response.optString("message"));
							if (response.optString("status").equalsIgnoreCase(
									"0")) {
								Intent i = new Intent();
								Bundle bundle = new Bundle();
								// The result is read from the field at response time, so an edit
								// made while the request was in flight is what the caller
								// receives.
								bundle.putString("result", mobile.getText()
										.toString());
								i.putExtras(bundle);
								UpdateMobileActivity.this.setResult(
										RESULT_OK, i);
								finish();
							}
						}
					});
		}
			break;

		default:
			break;
		}
	}

}
