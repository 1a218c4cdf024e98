package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AdEntity;

import java.util.ArrayList;

/**
 * Values shared by every screen: the app's id, the signed-in account, the menu names and ads that
 * the start page sends, and the server's endpoints (relative to HttpClient's host).
 */
public class Constants {

	/**
	 * Sent with every request by BasicRequestParams.
	 */
	public static String appUserID;
	/** Set by the sign-in on AppMoreActivity; null while nobody is signed in. */
	public static String accountId;

	/**
	 * Tab and menu titles from the start page; null until it answers, which is why launch waits on
	 * moreName.
	 */
	public static String newsName;
	public static String productName;
	public static String companyName;
	public static String sellName;
	public static String moreName;

	/**
	 * Each tab's ads. AppTest empties these lists in place between tests.
	 */
	public static ArrayList<AdEntity> infoArrayList = new ArrayList<AdEntity>();
	public static ArrayList<AdEntity> productArrayList = new ArrayList<AdEntity>();
	public static ArrayList<AdEntity> companyArrayList = new ArrayList<AdEntity>();
	public static ArrayList<AdEntity> sellArrayList = new ArrayList<AdEntity>();

	public static final String appIndex = "appIndex";
	public static final String appNewsType = "appNewsType";
	public static final String appNewsTypeList = "appNewsTypeList";
	public static final String appNewsDetails = "appNewsDetails";
	public static final String appProductList = "appProductList";
	public static final String appAccountProductList = "appAccountProductList";
	public static final String appSellMessageList = "appSellMessageList";
	public static final String appCompanyTypeList = "appCompanyTypeList";
	public static final String appAccountLogin = "appAccountLogin";
	public static final String appAccountTypeListMessage = "appAccountTypeListMessage";
	public static final String appModAccount = "appModAccount";
	public static final String appAccountPwdUpdate = "appAccountPwdUpdate";
	public static final String appRegAccountImageUpload = "appRegAccountImageUpload";
}
