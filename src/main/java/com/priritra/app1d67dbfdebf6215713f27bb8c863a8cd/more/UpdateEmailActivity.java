package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

/**
 * Edits the account's e-mail address.
 */
public class UpdateEmailActivity extends UpdateCommonActivity {

	public UpdateEmailActivity() {
		// Title, the account field this editor saves, and the message shown for an empty value.
		super("修改电子邮箱", "AccountUserLinkEmail", "电子邮箱不能为空");
	}
}
