/*
 * Supplies the supply screen's part of BaseListActivity's list screen. It names its tab, the
 * supply ads, the endpoint and the failure toast. It parses each JSON row into a
 * SellMessageListEntity and draws it as a two-line platform row with the title above the add time.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.sell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseListActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AdEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.sell.entity.SellMessageListEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The supply tab: the supply ads and the supply and demand messages, title and time each.
 */
public class SellTabActivity extends BaseListActivity<SellMessageListEntity> {

	@Override
	protected TextView selectedTab() {
		return base_sell;
	}

	@Override
	protected ArrayList<AdEntity> adList() {
		return Constants.sellArrayList;
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<SellMessageListEntity> items) {
		// Uses the platform's two-line row, so no layout of the app's own is needed; text1 is
		// given as the field ArrayAdapter fills by default.
		return new ArrayAdapter<SellMessageListEntity>(this,
				android.R.layout.simple_list_item_2, android.R.id.text1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView reuses convertView or inflates the row and sets text1 to the
				// item's toString. The next two lines then overwrite text1 with the title and fill
				// text2 with the add time.
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getsMessageTitle());
				((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getsMessageAddTime());
				return view;
			}
		};
	}

	@Override
	protected String url() {
		return Constants.appSellMessageList;
	}

	@Override
	protected String failMessage() {
		return "获取供求信息失败";
	}

	@Override
	protected SellMessageListEntity parse(JSONObject json) {
		// Integer.parseInt throws NumberFormatException when SMessageId or SMessageType is absent,
		// because optString then gives "", or when it is not a whole number: "12" gives 12, but ""
		// or "1.5" fails.
		return new SellMessageListEntity(Integer.parseInt(json.optString("SMessageId")),
				Integer.parseInt(json.optString("SMessageType")),
				json.optString("SMessageTitle"), json.optString("SMessageAddTime"));
	}
}
