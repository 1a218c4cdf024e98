/*
 * Binds product-category entities to rows of the productnewitem layout, reusing recycled rows
 * through a ViewHolder kept in each row's tag. For every position, getView writes the title,
 * description and price text and hands the image address to the application's image loader. It
 * then sizes the image view from the shared screen density and shows a recommend marker only when
 * the entity's top flag is set. The Context is kept because the sizing helper needs it on each
 * bind.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.AppModleApplication;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.ProductMDTypeEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;

import java.util.ArrayList;

/**
 * 产品分类列表数据展示
 *
 */
public class ProductNewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ProductMDTypeEntity> items;
    /**
     * Needed at bind time by Common.setImageView, not only for creating the inflater.
     */
    private Context mContext;

    public ProductNewAdapter(Context mContext, ArrayList<ProductMDTypeEntity> items) {
        super();
        this.mContext = mContext;

        this.inflater = (LayoutInflater) mContext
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
        // Row ids are plain positions, so they carry no identity of the product itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a fresh row pays for inflation and the five findViewById lookups; a recycled row
        // gets its views back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.productnewitem, null);

            holder.item_img = (ImageView) convertView.findViewById(R.id.product_new_img);
            holder.item_title = (TextView) convertView.findViewById(R.id.product_new_title);
            holder.item_recommend = (ImageView) convertView.findViewById(R.id.product_new_isrecommend);
            holder.item_content = (TextView) convertView.findViewById(R.id.product_new_content);
            holder.item_price = (TextView) convertView.findViewById(R.id.product_new_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_title.setText(items.get(position).getProductName());
        holder.item_content.setText(items.get(position).getProductDesc());
        holder.item_price.setText("￥: " + items.get(position).getProductPrice());
        AppModleApplication.displayImage(items.get(position).getProductImage(),
                holder.item_img, null, null);
        // Runs on every bind, including recycled rows, and reads the shared Common.density value
        // to size the image view.
        Common.setImageView(mContext, holder.item_img, Common.density);
        // The marker is hidden when the flag is null, empty or "0" (e.g. "0" gives GONE, "1" gives
        // VISIBLE); both branches set visibility because a recycled row may still show the
        // previous item's state.
        if (TextUtils.isEmpty(items.get(position).getProductDisTop()) || items.get(position).getProductDisTop().equalsIgnoreCase("0")) {
            holder.item_recommend.setVisibility(View.GONE);
        } else {
            holder.item_recommend.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView item_img;
        TextView item_title;
        ImageView item_recommend;
        TextView item_content;
        TextView item_price;
    }
}
