/*
 * Holds eight text fields of an account's profile, each with a getter and a setter. No field is
 * checked or converted, so each stays null until its setter runs.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity;

/**
 * The profile of the signed-in account.
 */
public class AccountTypeListMessageEntity {

	/**
	 * Kept as the type's name; the type editor sends an id to the server but hands back a name.
	 */
	private String companyTypeName;
	private String accountUserName;
	private String accountUserLinkName;
	/**
	 * Kept as text, so leading zeros and signs survive.
	 */
	private String userLinkMobileNum;
	private String email;
	private String userLinkAddress;
	private String accountUserDesc;
	private String userCompanyLogo;

	public String getCompanyTypeName() {
		return companyTypeName;
	}

	public void setCompanyTypeName(String companyTypeName) {
		this.companyTypeName = companyTypeName;
	}

	public String getAccountUserName() {
		return accountUserName;
	}

	public void setAccountUserName(String accountUserName) {
		this.accountUserName = accountUserName;
	}

	public String getAccountUserLinkName() {
		return accountUserLinkName;
	}

	public void setAccountUserLinkName(String accountUserLinkName) {
		this.accountUserLinkName = accountUserLinkName;
	}

	public String getUserLinkMobileNum() {
		return userLinkMobileNum;
	}

	public void setUserLinkMobileNum(String userLinkMobileNum) {
		this.userLinkMobileNum = userLinkMobileNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserLinkAddress() {
		return userLinkAddress;
	}

	public void setUserLinkAddress(String userLinkAddress) {
		this.userLinkAddress = userLinkAddress;
	}

	public String getAccountUserDesc() {
		return accountUserDesc;
	}

	public void setAccountUserDesc(String accountUserDesc) {
		this.accountUserDesc = accountUserDesc;
	}

	public String getUserCompanyLogo() {
		return userCompanyLogo;
	}

	public void setUserCompanyLogo(String userCompanyLogo) {
		this.userCompanyLogo = userCompanyLogo;
	}
}
