/*
 * Supplies the product screen's part of BaseListActivity's list screen. It names the product tab
 * to highlight, the product ads from Constants, the endpoint to load and the toast shown when
 * loading fails. It also turns each JSON row into a ProductMDTypeEntity for ProductNewAdapter to
 * draw.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.product;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.adapter.ProductNewAdapter;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseListActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AdEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.ProductMDTypeEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The product tab: the product ads and the paged product list.
 */
public class ProductTabActivity extends BaseListActivity<ProductMDTypeEntity> {

	@Override
	protected TextView selectedTab() {
		return base_product;
	}

	@Override
	protected ArrayList<AdEntity> adList() {
		// Returns the shared list that the start page fills, so it stays empty until that answer
		// has arrived.
		return Constants.productArrayList;
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<ProductMDTypeEntity> items) {
		return new ProductNewAdapter(this, items);
	}

	@Override
	protected String url() {
		return Constants.appProductList;
	}

	@Override
	protected String failMessage() {
		return "获取产品列表失败";
	}

	@Override
	protected ProductMDTypeEntity parse(JSONObject json) {
		// optString gives an empty string for a missing key instead of throwing, so a row with
		// absent fields still becomes an entity; every field, the price included, is kept as text.
		ProductMDTypeEntity entity = new ProductMDTypeEntity();
		entity.setProductName(json.optString("ProductName"));
		entity.setProductDesc(json.optString("ProductDesc"));
		entity.setProductPrice(json.optString("ProductPrice"));
		entity.setProductImage(json.optString("ProductImage"));
		entity.setProductDisTop(json.optString("ProductDisTop"));
		return entity;
	}
}
