/*
 * Sets up process-wide state when the application starts: it reads a user id from an XML asset
 * into `Constants.appUserID`, starts location updates, and configures the shared image loader. A
 * static activity list lets screens register with `addActivity`, leave with `removeActivity`, or
 * be finished all together by `exitProcess`, which then ends the process. `displayImage` relies on
 * `mImageLoader`, which `initImageLoader` sets, so `onCreate` must have run before any image is
 * shown.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Xml;
import android.widget.ImageView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.more.LBSLocation;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AppModleApplication extends Application {
	
	/**
	 * Static, so it lives for the whole process; only `addActivity`, `removeActivity` and
	 * `exitProcess` change it.
	 */
	private  static LinkedList<Activity> activitys = new LinkedList<Activity>();
	/**
	 * Null until `initImageLoader` runs; `displayImage` dereferences it without a check.
	 */
	public static ImageLoader mImageLoader;
	

	public static Bitmap logoBitmap;

	public static void addActivity(Activity activity) {
		activitys.add(activity);
	}
	
	public static void displayImage(String uri, ImageView imageView,
			ImageLoadingListener imageLoadingListener,
			DisplayImageOptions options) {

		mImageLoader.displayImage(uri, imageView, options,
				imageLoadingListener);
	}

	/**
	 * Each activity is finished while it is collected into a separate list, and everything is
	 * removed with one `removeAll` after the loop, so the `LinkedList` is not changed while it is
	 * being iterated.
	 */
	public synchronized static void exitProcess(){
		List<Activity> activityList= new ArrayList<Activity>();
		
		for(Activity activity : activitys){
			activityList.add(activity);
			activity.finish();
		}
		
		activitys.removeAll(activityList);
		System.exit(0);
	}
	
	/**
	 * Stub, empty-URI and failure images all use `default_center`. `ARGB_4444` stores 2 bytes per
	 * pixel instead of the 4 used by `ARGB_8888`.
	 */
	public static void initImageLoader( Context context) {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisc(true) 
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.showStubImage(R.drawable.default_center)
		.showImageForEmptyUri(R.drawable.default_center)
		.showImageOnFail(R.drawable.default_center)
		.build();
		
		// Two loader threads run at priority `NORM_PRIORITY - 2`, which is 5 - 2 = 3. Disk cache
		// file names are MD5 hashes of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPoolSize(2)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.defaultDisplayImageOptions(defaultOptions)
		.writeDebugLogs()
		.build();
		ImageLoader.getInstance().init(config);
		mImageLoader = ImageLoader.getInstance();
				
	}
	
	public static void removeActivity(Activity activity) {
		activitys.remove(activity);
		activity.finish();
	}
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		
		// If the asset is missing or unreadable, `appUserID` becomes null, because `getAppUserID`
		// swallows its errors.
		Constants.appUserID = getAppUserID(this,"appUserId.plist");
		
		//开启定位
		LBSLocation.getInstance(this).startLocation();
		
		initImageLoader(getApplicationContext());
	}
	
	/**
	 * 读取appUserId
	 * @param context
	 * @param fileName
	 */
	public String getAppUserID(Context context,String fileName){
		// Stays null unless a `string` start tag is found. Each matching tag overwrites it, so the
		// last one wins: tags holding "a" then "b" give "b".
		String value = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(fileName);
			// 获取解析 器
			org.xmlpull.v1.XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setInput(inputStream, "utf-8");
				int type = parser.getEventType();
				// 循环 
				while (type != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {

					switch (type) {
					// Tag names are compared ignoring case, so `<String>` matches as well;
					// `nextText` returns that element's text.
					case org.xmlpull.v1.XmlPullParser.START_TAG:
						// 判断开始便签元素节点
						if (parser.getName().equalsIgnoreCase("string")) {
							value = parser.nextText();
						}
						break;
					}

					// 进入下一个元素 
					type = parser.next();
				}
				
			} catch (org.xmlpull.v1.XmlPullParserException e) {
				// Parse and read errors are only printed, and whatever value has been read so far
				// is returned.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally{
			// Runs on every path, so the asset stream is closed even after a parse failure.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}
}
