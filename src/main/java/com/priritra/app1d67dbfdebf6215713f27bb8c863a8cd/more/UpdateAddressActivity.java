/*
 * Edits the address through the common editor, sending it under AccountUserLinkAddress.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more;

/**
 * Edits the account's address.
 */
public class UpdateAddressActivity extends UpdateCommonActivity {

	public UpdateAddressActivity() {
		super("修改企业地址", "AccountUserLinkAddress", "企业地址不能为空");
	}
}
