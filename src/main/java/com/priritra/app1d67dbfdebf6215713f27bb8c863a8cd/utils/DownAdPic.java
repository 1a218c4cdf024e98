/*
 * Loads one ad banner image in the background and attaches it to the matching entry of an ad list.
 * A call to execute passes three values in this order: the list index as an Integer, the image URL
 * as a String, and the ArrayList of AdEntity. A cached copy is used when the URL has one, and it
 * is read back under the MD5 of the URL. Otherwise the image is downloaded, scaled down and saved
 * under that MD5 name for later runs.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AdEntity;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/*
* 广告栏读取本地图片
*/
public class DownAdPic extends AsyncTask<Object, Void, Bitmap> {
	/**
	 * Set in doInBackground and read in onPostExecute. adlist is assigned only when the path is
	 * non-empty, and that is also the only case that can give a non-null bitmap.
	 */
	private int index;
	private ArrayList<AdEntity> adlist;

	@Override
	protected Bitmap doInBackground(Object... params) {
		index = (Integer) params[0];
		String imgPath = (String) params[1];
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(imgPath)) {
			adlist = (ArrayList<AdEntity>) params[2];
			if (CompressUtils.pictureIsExist(imgPath)) {
				try {
					bitmap = CompressUtils.getPicture(Common
							.encodeMd5(imgPath));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					bitmap = null;
				}
			} else {
				// 处理保存的图片
				int COMPRESS_SIZE = 200;
				BitmapFactory.Options opts = null;

				try {
					URL url = new URL(imgPath);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(0);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.connect();
					InputStream input = conn.getInputStream();

					opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					bitmap = BitmapFactory.decodeStream(input, null, opts);
					// The sample factor comes from the height against 200. A 1000 px tall image
					// gives 5, while anything under 200 px gives 0, which becomes 1 (full size).
					int size = (int) ((float) opts.outHeight / (float) COMPRESS_SIZE);
					opts.inSampleSize = size > 0 ? size : 1;
					opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
					opts.inJustDecodeBounds = false;

					// 释放资源
					input.close();

					// 处理读取到的图片
					URL url2 = new URL(imgPath);
					HttpURLConnection conn2 = (HttpURLConnection) url2
							.openConnection();
					InputStream input2 = conn2.getInputStream();
					bitmap = BitmapFactory.decodeStream(input2, null, opts);
					CompressUtils.compressPicture(bitmap,
							Common.encodeMd5(imgPath), Bitmap.CompressFormat.PNG, 80);
					input2.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null){
			// Skips the update if the list has shrunk below this index since the task started.
			if(adlist.size() > index)
				adlist.get(index).setBitmap(result);
		}
		super.onPostExecute(result);
	}
}
