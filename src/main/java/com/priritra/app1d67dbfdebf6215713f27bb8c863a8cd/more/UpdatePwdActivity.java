/*
 * Runs the change-password screen: the user fills old, new and confirm fields, and the right
 * header button checks them locally before posting the old and new passwords with the global user
 * and account ids. The loading dialog shown before the request is dismissed in both response
 * callbacks. A response status of "0" closes the screen; any other status leaves it open with the
 * server's message shown.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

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
 * Handles both header buttons itself: the left one leaves and the right one submits.
 */
public class UpdatePwdActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText oldpwd;
    private EditText newpwd;
    private EditText confirmpwd;

    /**
     * Takes its layout and the highlighted bottom tab from BaseActivity, then keeps the three
     * password fields for onClick to read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatepwd, true);

        base_more.setSelected(true);
        ((TextView) findViewById(R.id.app_text)).setText("修改密码");

        // The right header button is made visible here because it serves as this screen's submit
        // button.
        findViewById(R.id.btn_left_inner).setOnClickListener(this);
        findViewById(R.id.btn_right_close).setOnClickListener(this);
        findViewById(R.id.btn_right_close).setVisibility(View.VISIBLE);

        oldpwd = (EditText) findViewById(R.id.oldpwd);
        newpwd = (EditText) findViewById(R.id.newpwd);
        confirmpwd = (EditText) findViewById(R.id.confirmpwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard before finishing, so it does not stay open over the screen below.
            case R.id.btn_left_inner: {
                hideSoftKeyboard();
                finish();
            }
            break;

            // The checks run in a fixed order and stop at the first failure, so only one message
            // is shown at a time.
            case R.id.btn_right_close: {
                if (TextUtils.isEmpty(oldpwd.getText().toString())) {
                    showMsg("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(newpwd.getText())) {
                    showMsg("请输入新密码");
                    return;
                }
                // Both bounds are inclusive: a 5-character password is rejected, while 6 and 24
                // characters are accepted.
                if (newpwd.getText().toString().length() < 6
                        || newpwd.getText().toString().length() > 24) {
                    showMsg("密码长度为6~24个字符");
                    return;
                }
                // The confirmation is only compared here and is never sent; the request carries
                // the old and new values alone.
                if (!newpwd.getText().toString()
                        .equals(confirmpwd.getText().toString())) {
                    showMsg("新密码和确认密码不一致");
                    return;
                }
                // The network is checked last, after every field check has passed, so no loading
                // dialog appears when offline.
                if (!Common.CheckNetwork(UpdatePwdActivity.this)) {
                    showMsg(getResources().getString(R.string.network_error));
                    return;
                }
                hideSoftKeyboard();
                // The loading dialog stays up until one of the two callbacks below dismisses it.
                DialogTools.showLoading(this, getString(R.string.dialog_read));
                RequestParams params = new RequestParams();
                params.put("AppUserID", Constants.appUserID);
                params.put("type", "1");
                params.put("OldPwd", oldpwd.getText().toString());
                params.put("NewPwd", newpwd.getText().toString());
                params.put("AccountID", Constants.accountId);
                HttpClient.post(Constants.appAccountPwdUpdate, params,
                        new JsonHttpResponseHandler() {
                            // A transport failure gets a fixed toast and leaves the screen open,
                            // so the user can retry with the fields still filled in.
                            @Override
                            public void onFailure(Throwable e) {
                                DialogTools.dismissLoading();
                                Toast.makeText(UpdatePwdActivity.this, "修改失败",
                                        Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                // The server message is shown whatever the status, and the screen
                                // closes only on status "0".
                                DialogTools.dismissLoading();
                                showMsg(response.optString("message"));
                                if (response.optString("status")
                                        .equalsIgnoreCase("0"))
                                    finish();
                            }
                        });
            }
            break;

            default:
                break;
        }
    }

}
