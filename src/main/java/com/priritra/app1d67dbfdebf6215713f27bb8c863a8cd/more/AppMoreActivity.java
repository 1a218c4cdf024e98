/*
 * Runs the more tab: a sign-in form until Constants.accountId holds an id, then a member row that
 * opens UserInfoActivity, plus an exit button. onResume decides which of the two is visible, so
 * coming back after signing in swaps the form out. login checks that both fields are filled and
 * posts AccountUser and AccountPwd to Constants.appAccountLogin. On status "0" it stores
 * data.AccountID in Constants.accountId before opening UserInfoActivity.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.net.params.BasicRequestParams;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.DialogTools;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.HttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * The more tab: signs a member in (Constants.accountId), then leads to the member info; exit.
 */
public class AppMoreActivity extends BaseActivity {

	private EditText account;
	private EditText pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appmore, true);
		base_more.setSelected(true);

		account = (EditText) findViewById(R.id.app_user);
		pwd = (EditText) findViewById(R.id.app_pwd);
		// This activity is the listener for all three buttons; onClick dispatches by view id.
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.login_or_companyname).setOnClickListener(this);
		findViewById(R.id.exit).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Signed in, the member row stands where the sign-in form was.
		boolean signedIn = !TextUtils.isEmpty(Constants.accountId);
		// An empty or null accountId counts as signed out, since TextUtils.isEmpty treats both the
		// same.
		findViewById(R.id.more_top).setVisibility(signedIn ? View.GONE : View.VISIBLE);
		findViewById(R.id.login_or_companyname).setVisibility(signedIn ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			login();
			break;
		case R.id.login_or_companyname:
			openActivity(UserInfoActivity.class);
			break;
		case R.id.exit:
			Common.exitAppDialog(this);
			break;
		default:
			// Other ids fall through to BaseActivity's handling.
			super.onClick(v);
			break;
		}
	}

	private void login() {
		// The checks run in order, so an empty name is reported even when the password is empty
		// too.
		if (TextUtils.isEmpty(account.getText())) {
			showMsg(R.string.please_enter_the_registered_user_name);
			return;
		}
		if (TextUtils.isEmpty(pwd.getText())) {
			showMsg(R.string.please_enter_the_pwd);
			return;
		}
		hideSoftKeyboard();
		DialogTools.showLoading(this, getString(R.string.dialog_submit));
		RequestParams params = new BasicRequestParams();
		params.put("AccountUser", account.getText().toString());
		params.put("AccountPwd", pwd.getText().toString());
		HttpClient.post(Constants.appAccountLogin, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable e) {
				DialogTools.dismissLoading();
				showMsg("登录失败");
			}

			@Override
			public void onSuccess(JSONObject response) {
				DialogTools.dismissLoading();
				// Any status other than "0" shows the server's message and leaves accountId as it
				// was.
				if (!response.optString("status").equalsIgnoreCase("0")) {
					showMsg(response.optString("message"));
					return;
				}
				// Stored before the next screen opens, so onResume here shows the member row when
				// the user comes back.
				Constants.accountId = response.optJSONObject("data").optString("AccountID");
				openActivity(UserInfoActivity.class);
			}
		});
	}
}
