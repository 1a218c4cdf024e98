package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

/**
 * Edits the account's contact person.
 */
public class UpdateContactoActivity extends UpdateCommonActivity {

	public UpdateContactoActivity() {
		// AccountUserLinkName is the parameter this editor sends.
		super("修改联系人", "AccountUserLinkName", "联系人不能为空");
	}
}
