/*
 * Provides a one-field editor for the account. A subclass constructor fixes the title, request key
 * and empty-field message, and a subclass may swap the layout, field setup, value, sent parameter
 * and extra check. onCreate marks the more tab, shows the title and hands the "options" extra to
 * initField. The save button refuses an empty value, then a failed check, then a missing network,
 * before posting AppUserID, type, the key with param() and AccountID to Constants.appModAccount.
 * On status "0" it returns value() under "result" with RESULT_OK and finishes; any other reply
 * only shows the server's message.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

import android.content.Intent;
import android.os.Bundle;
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
 * Edits one field of the account and, on success, returns the entered text to the caller under
 * "result" with RESULT_OK. Each editor names its title, its request parameter and the message for
 * an empty field.
 */
public abstract class UpdateCommonActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These three are fixed per subclass through the constructor, and key names the request
	 * parameter that carries param().
	 */
	private final String title;
	private final String key;
	private final String emptyMessage;
	/**
	 * Set by initField; a subclass whose initField leaves it unset must override value().
	 */
	protected EditText edit;

	protected UpdateCommonActivity(String title, String key, String emptyMessage) {
		this.title = title;
		this.key = key;
		this.emptyMessage = emptyMessage;
	}

	/**
	 * Called by onCreate before initField, so this layout must contain R.id.update_common unless
	 * initField is overridden as well.
	 */
	protected int layout() {
		return R.layout.updatecommon;
	}

	/** Shows the current value, given under "options". */
	protected void initField(String options) {
		edit = (EditText) findViewById(R.id.update_common);
		if (!TextUtils.isEmpty(options)) {
			edit.setText(options);
			// Puts the cursor after the current value, so typing continues at its end.
			edit.setSelection(options.length());
		}
	}

	/** The value shown to the user and returned under "result". */
	protected String value() {
		return edit.getText().toString();
	}

	/** The value sent to the server. */
	protected String param() {
		// The same as value() unless overridden, as the type editor does to send an id while
		// returning a name.
		return value();
	}

	/** Further checks of a value that is not empty; shows why it is refused. */
	protected boolean check(String value) {
		// Accepts everything; an override that returns false must tell the user why itself, since
		// the caller only returns.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout(), true);

		base_more.setSelected(true);
		((TextView) findViewById(R.id.app_text)).setText(title);

		findViewById(R.id.btn_left_inner).setOnClickListener(this);
		findViewById(R.id.btn_right_close).setOnClickListener(this);
		// The right button acts as save here and is made visible for every editor.
		findViewById(R.id.btn_right_close).setVisibility(View.VISIBLE);

		// A missing extra gives null, which initField treats as empty.
		initField(getIntent().getStringExtra("options"));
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
			// Empty is tested before check(), so check never sees an empty value; value() is read
			// again for each test.
			if (TextUtils.isEmpty(value())) {
				showMsg(emptyMessage);
				return;
			}
			if (!check(value())) {
				return;
			}
			// The network is checked last, so input errors still show while offline.
			if (!Common.CheckNetwork(UpdateCommonActivity.this)) {
				showMsg(getResources().getString(R.string.network_error));
				return;
			}
			hideSoftKeyboard();
			DialogTools.showLoading(this, getString(R.string.dialog_read));
			RequestParams params = new RequestParams();
			params.put("AppUserID", Constants.appUserID);
			params.put("type", "1");
			// The subclass's key carries param(); for the type editor that is the chosen id.
			params.put(key, param());
			params.put("AccountID", Constants.accountId);
			HttpClient.post(Constants.appModAccount, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onFailure(Throwable e) {
							DialogTools.dismissLoading();
							Toast.makeText(UpdateCommonActivity.this, "修改失败",
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(JSONObject response) {
							DialogTools.dismissLoading();
							// The server's message shows on success and on refusal alike.
							showMsg(response.optString("message"));
							if (response.optString("status").equalsIgnoreCase(
									"0")) {
								Intent i = new Intent();
								Bundle bundle = new Bundle();
								// value() is returned, not param(): for the type editor that is
								// the type's name rather than its id.
								bundle.putString("result", value());
								i.putExtras(bundle);
								UpdateCommonActivity.this.setResult(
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
