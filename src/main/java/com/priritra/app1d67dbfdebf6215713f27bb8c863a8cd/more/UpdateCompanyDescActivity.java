/*
 * Edits the description under AccountUserDesc, with its own layout and field. It fills the field
 * like the common editor but does not move the cursor to the end.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

import android.text.TextUtils;
import android.widget.EditText;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;

/**
 * Edits the company's description, in a larger field.
 */
public class UpdateCompanyDescActivity extends UpdateCommonActivity {

	public UpdateCompanyDescActivity() {
		super("修改企业简介", "AccountUserDesc", "企业简介不能为空");
	}

	@Override
	protected int layout() {
		return R.layout.updatedesc;
	}

	@Override
	protected void initField(String options) {
		// Uses its own field id, so the common editor's update_common is not needed in this
		// layout.
		edit = (EditText) findViewById(R.id.update_desc);
		if (!TextUtils.isEmpty(options)) {
			edit.setText(options);
		}
	}
}
