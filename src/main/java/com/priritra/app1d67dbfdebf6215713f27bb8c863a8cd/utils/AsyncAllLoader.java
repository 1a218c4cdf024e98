/*
 * Loads bitmaps from URLs off the main thread and keeps them in a cache keyed by URL. loadBitmap
 * returns a cached bitmap at once if its soft reference still holds one. Otherwise it queues a
 * download on the pool and returns null, then stores the result and passes it to the callback
 * through a Handler. loadImageFromUrl is static and fetches the URL twice: once to read the image
 * size, then again to decode a subsampled bitmap.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The soft-reference cache lets the garbage collector reclaim bitmaps under memory pressure;
 * worker threads write it while the main thread reads it, so it is a concurrent map.
 */
public class AsyncAllLoader {
	private ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	private BlockingQueue queue = new LinkedBlockingQueue();
	/**
	 * The queue is unbounded, so the pool stays at its 10 core threads and any extra tasks wait in
	 * the queue rather than starting more threads.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 20, 60,
			TimeUnit.SECONDS, queue);

	public static Bitmap loadImageFromUrl(String url) {
		Bitmap bitmapOriginal = null;
		// A null or empty URL returns null without opening a connection.
		if (TextUtils.isEmpty(url)) {
			return bitmapOriginal;
		}
		try {
			URL address = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) address.openConnection();
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.connect();
			InputStream inputStream = conn.getInputStream();

			// first pass reads only the image size to pick a sample size
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bitmapOriginal = BitmapFactory.decodeStream(inputStream, null,
					options);
			float valueToScale = 0;
			// The target is 50 pixels on the longer side for density 1 and 100 otherwise.
			if (Common.density == 1) {
				valueToScale = 50;
			} else if (Common.density == 2) {
				valueToScale = 100;
			} else {
				valueToScale = 100;
			}
			int scaleValue = 1;
			// The longer side is divided by the target. An 800x600 image at density 2 gives
			// 800/100 = 8, while a 40x30 image at density 1 gives 0.8, which truncates to 0 and is
			// then raised to 1.
			if (options.outHeight > options.outWidth) {
				scaleValue = (int) (options.outHeight / valueToScale);
			} else {
				scaleValue = (int) (options.outWidth / valueToScale);
			}
			if (scaleValue <= 0) {
				scaleValue = 1;
			}
			options.inSampleSize = scaleValue;
			options.inJustDecodeBounds = false;
			inputStream.close();
			// second pass downloads again and decodes the scaled bitmap
			inputStream = address.openConnection().getInputStream();
			bitmapOriginal = BitmapFactory.decodeStream(inputStream, null,
					options);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmapOriginal;
	}

	public Bitmap loadBitmap(final String imageUrl,
			final ICallBack imageCallback) {
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			Bitmap bitmap = softReference.get();
			if (bitmap != null) {
				return bitmap;
			}
			// A reference the collector has cleared is dropped, and the image is downloaded again.
			imageCache.remove(imageUrl);
		}
		// The Handler is tied to the looper of the thread that calls loadBitmap, so the callback
		// runs there and that thread must have a looper.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoad(imageUrl, (Bitmap) message.obj);
			}
		};

		executor.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = loadImageFromUrl(imageUrl);
				// A failed download caches a reference to null, which the next loadBitmap call
				// removes before it tries the download again.
				imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				Message message = handler.obtainMessage(0, bitmap);
				handler.sendMessage(message);
			}
		});
		// While a download is pending the caller gets null and must wait for imageLoad.
		return null;
	}

	public interface ICallBack {
		public void imageLoad(String imageUrl, Bitmap bitmap);
	}

}
