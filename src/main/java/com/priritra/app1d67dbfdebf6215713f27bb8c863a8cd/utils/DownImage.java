/*
 * Shows a remote image in an ImageView, scaled to fit the screen width. execute takes the
 * ImageView and the image URL. doInBackground uses the cached copy for the URL if one exists.
 * Otherwise it downloads the image twice, first to read its size and then to decode it at a
 * reduced sample size, and caches the result as PNG under the URL's MD5. onPostExecute runs on the
 * UI thread and puts the bitmap into the view.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownImage extends AsyncTask<Object, Void, Bitmap> {

	private ImageView imageView;

	@Override
	protected Bitmap doInBackground(Object... params) {
		imageView = (ImageView) params[0];
		String imgPath = (String) params[1];
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(imgPath)) {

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
					// With inJustDecodeBounds set, this decode returns no bitmap and only fills
					// outWidth and outHeight.
					bitmap = BitmapFactory.decodeStream(input, null, opts);
					int size;
					// The width budget is the screen width less 60 px. With widthPixels 1080 the
					// budget is 1020, so a 2040 px wide image samples at 2, a 1500 px one at 1,
					// and anything no wider than 1020 stays full size.
					if (opts.outWidth > Common.widthPixels - 60) {
						size = (int) ((float) opts.outWidth / (float) (Common.widthPixels - 60));
					} else {
						size = 0;
					}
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
							Common.encodeMd5(imgPath), Bitmap.CompressFormat.PNG, 30);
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

		if (result != null) {
			// The view's old image is released before the new bitmap is set; a null result leaves
			// the view untouched.
			Common.releaseImgBitmap(imageView);// 释放资源
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(result);
		}
		super.onPostExecute(result);
	}
}
