/*
 * Configures the list base for the company tab: it marks base_company, heads the list with the
 * Constants.companyArrayList ads, and posts to Constants.appAccountProductList with only the
 * shared parameters. Each product is rendered by AccountProductListAdapter from the items list the
 * base fills.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.company;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.adapter.AccountProductListAdapter;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseListActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AccountProductListEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AdEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The company tab: the company ads and the company's products.
 */
public class IndustryEnterprisesActivity extends BaseListActivity<AccountProductListEntity> {

	@Override
	protected TextView selectedTab() {
		return base_company;
	}

	@Override
	protected ArrayList<AdEntity> adList() {
		return Constants.companyArrayList;
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<AccountProductListEntity> items) {
		return new AccountProductListAdapter(this, items);
	}

	@Override
	protected String url() {
		return Constants.appAccountProductList;
	}

	@Override
	protected String failMessage() {
		// Shown in a toast only when the request fails outright.
		return "获取企业产品失败";
	}

	@Override
	protected AccountProductListEntity parse(JSONObject json) {
		// Name, price and image are read as text; a missing key yields an empty string through
		// optString, so no item is dropped.
		AccountProductListEntity entity = new AccountProductListEntity();
		entity.setProductName(json.optString("ProductName"));
		entity.setProductPrice(json.optString("ProductPrice"));
		entity.setProductImage(json.optString("ProductImage"));
		return entity;
	}
}
