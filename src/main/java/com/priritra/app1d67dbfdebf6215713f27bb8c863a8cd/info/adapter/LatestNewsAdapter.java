/*
 * Renders NewsTypeListEntity rows for a ListView from the list it is given, without copying it, so
 * the owner's appends show after notifyDataSetChanged. getView reuses rows through a ViewHolder
 * kept in the view's tag, fills in the title and content, and shows the top mark for flag "1". It
 * then starts a picture load through the adapter's single AsyncAllLoader. A picture that arrives
 * late is applied only if the ImageView's tag still holds its URL, since a recycled row may by
 * then show another item.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.NewsTypeListEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.AsyncAllLoader;

import java.util.ArrayList;

/**
 * News rows: title, a preview of the content, the picture and a mark for news kept on top.
 */
public class LatestNewsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<NewsTypeListEntity> items;
	/**
	 * One loader per adapter; getView handles both a picture returned at once and one delivered
	 * later to the callback.
	 */
	private AsyncAllLoader loader = new AsyncAllLoader();

	public LatestNewsAdapter(Context context, ArrayList<NewsTypeListEntity> items) {
		super();
		this.inflater = LayoutInflater.from(context);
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
		// Row ids are positions, so an id names the same item only while items are appended and
		// never reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row brings its holder in
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.commonitem, null);
			holder.item_img = (ImageView) convertView.findViewById(R.id.common_img);
			holder.item_title = (TextView) convertView.findViewById(R.id.common_title);
			holder.item_content = (TextView) convertView.findViewById(R.id.common_content);
			holder.item_top = convertView.findViewById(R.id.isrecommend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsTypeListEntity entity = items.get(position);
		holder.item_title.setText(entity.getNewsTitle());
		holder.item_content.setText(entity.getNewsContent());
		// Only the exact text "1" shows the mark; "1".equals also copes with a null flag by hiding
		// the mark.
		holder.item_top.setVisibility("1".equals(entity.getNewsIsDisTop()) ? View.VISIBLE : View.GONE);

		final ImageView img = holder.item_img;
		String url = entity.getNewsImage();
		// The tag tells a late picture whether the row still shows the news it was loaded for.
		img.setTag(url);
		// With no address the ImageView is hidden, and because the tag was already reset, a late
		// load for the row's earlier item cannot show through.
		if (TextUtils.isEmpty(url)) {
			img.setVisibility(View.GONE);
		} else {
			img.setVisibility(View.VISIBLE);
			Bitmap bitmap = loader.loadBitmap(url, new AsyncAllLoader.ICallBack() {
				@Override
				public void imageLoad(String imageUrl, Bitmap bitmap) {
					// For example, a row bound to a.jpg and then rebound to b.jpg ignores a.jpg if
					// it arrives afterwards.
					if (bitmap != null && imageUrl.equals(img.getTag())) {
						img.setImageBitmap(bitmap);
					}
				}
			});
			if (bitmap != null) {
				img.setImageBitmap(bitmap);
			} else {
				// The placeholder stays until the callback supplies the picture, and it also
				// clears any picture a recycled row still shows.
				img.setImageResource(R.drawable.default_center);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView item_img;
		TextView item_title;
		TextView item_content;
		View item_top;
	}
}
