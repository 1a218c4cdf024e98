/*
 * Sets up the shared single-field editor for a phone number, switches the keyboard to phone input,
 * and rejects any value shorter than 11 characters.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

import android.text.InputType;

public class UpdateMobileActivity extends UpdateCommonActivity {

	public UpdateMobileActivity() {
		super("修改手机号码", "AccountUserLinkMobileNum", "手机号码不能为空");
	}

	@Override
	protected void initField(String options) {
		super.initField(options);
		edit.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	@Override
	protected boolean check(String value) {
		// Only the length is checked, so a 10-character entry is rejected and any entry of 11 or
		// more passes.
		if (value.length() < 11) {
			showMsg("请输入正确的手机号码，手机号码最小为11位");
			return false;
		}
		return true;
	}

}
