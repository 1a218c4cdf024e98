package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

/**
 * Edits the account's company name.
 */
public class UpdateCompanyNameActivity extends UpdateCommonActivity {

	public UpdateCompanyNameActivity() {
		// AccountUserName is the parameter this editor sends.
		super("修改企业名称", "AccountUserName", "企业名称不能为空");
	}
}
