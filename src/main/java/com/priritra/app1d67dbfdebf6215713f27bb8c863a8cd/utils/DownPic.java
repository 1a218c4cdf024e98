/*
 * Downloads an image and shows it in an ImageView, with no disk cache. execute takes the ImageView
 * and the URL. The image is fetched once to read its dimensions and again to decode it, with a
 * sample size chosen from the longer side and the screen density. On the UI thread, the bitmap
 * already in the view is recycled before the new one is set.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *异步下载图片
 */
public class DownPic extends AsyncTask<Object, Void, Bitmap> {

	ImageView imageView;

	@Override
	protected Bitmap doInBackground(Object... params) {
		imageView = (ImageView) params[0];
		String imgPath = (String) params[1];
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(imgPath)) {
			try {
				URL url = new URL(imgPath);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// A connect timeout of 0 makes the connect wait with no time limit.
				conn.setConnectTimeout(0);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.connect();
				InputStream input = conn.getInputStream();

				// The target size for the longer side depends on density: 50 at 1.0, 150 at 2.0,
				// and 100 for any other value.
				int COMPRESS_SIZE;
				if(Common.density==1.0f)
				{
					COMPRESS_SIZE = 50;
				}else if(Common.density==2.0f)
				{
					COMPRESS_SIZE = 150;
				}else
				{
					COMPRESS_SIZE = 100;
				}
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				bitmap = BitmapFactory.decodeStream(input, null, opts);
				// The longer side decides the factor. An 800x600 image at density 2.0 gives
				// 800/150, truncated to 5; a result of 0 becomes 1.
				if(opts.outHeight>opts.outWidth){
					int size = (int) ((float) opts.outHeight / (float) COMPRESS_SIZE);
					opts.inSampleSize = size > 0 ? size : 1;
				}else{
					int size = (int) ((float) opts.outWidth / (float) COMPRESS_SIZE);
					opts.inSampleSize = size > 0 ? size : 1;
				}
				// ARGB_4444 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving
				// the memory for the decoded bitmap.
				opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
				opts.inJustDecodeBounds = false;
				input.close();
				URL url2 = new URL(imgPath);
				HttpURLConnection conn2 = (HttpURLConnection) url2
						.openConnection();
				InputStream input2 = conn2.getInputStream();
				bitmap = BitmapFactory.decodeStream(input2, null, opts);
				input2.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null){
			imageView.setBackgroundDrawable(null);
			// Frees the pixels of the bitmap currently shown, if there is one that is not yet
			// recycled, before replacing it.
			BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
			if(drawable!=null){
				if(drawable.getBitmap()!=null&&!drawable.getBitmap().isRecycled())
					drawable.getBitmap().recycle();
			}
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(result);
			// Dropping the reference lets the view be collected even while this task object is
			// still held.
			imageView = null;
		}
		super.onPostExecute(result);
	}
}
