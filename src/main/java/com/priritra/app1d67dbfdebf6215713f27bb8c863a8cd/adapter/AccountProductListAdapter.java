/*
 * Binds a list of product entities to rows of the productlistitem layout, with one row for each
 * list element. getView inflates a row only when no recycled view is offered and keeps its three
 * child views in a ViewHolder stored as the row's tag. It then fills in the name, the prefixed
 * price and the image from the entity at that position.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.AppModleApplication;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AccountProductListEntity;

import java.util.ArrayList;

/**
 * 生产商主页面产品列表数据展示
 *
 */
public class AccountProductListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Stored as passed, not copied; getCount and getView read it on every call, so it must not be
	 * null.
	 */
	private ArrayList<AccountProductListEntity> items;

	public AccountProductListAdapter(Context context, ArrayList<AccountProductListEntity> items)
	{
		super();

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();

	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot rather than the product if
		// the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means no recycled row exists; otherwise the saved holder is reused
		// and the findViewById lookups are skipped.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.productlistitem, null);

			holder.item_name = (TextView) convertView.findViewById(R.id.pd_name);
			holder.item_img = (ImageView) convertView.findViewById(R.id.pd_img);
			holder.item_price = (TextView) convertView.findViewById(R.id.pd_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppModleApplication.displayImage(items.get(position).getProductImage(),
				holder.item_img, null, null);

		holder.item_name.setText(items.get(position).getProductName());
		holder.item_price.setText("￥: " + items.get(position).getProductPrice());

		return convertView;
	}

	public class ViewHolder {
		TextView item_name;
		ImageView item_img;
		TextView item_price;
	}
}
