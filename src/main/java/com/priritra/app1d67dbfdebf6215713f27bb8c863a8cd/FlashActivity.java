/*
 * Splash screen that records display metrics into `Common`, shows a loading background, requests
 * the app index and starts an auto-update check. A successful index response fills static menu
 * names, the app name, the logo path and four ad lists, and starts a picture download for each ad.
 * Navigation depends only on the update check: its callback calls `notifyTo`, which posts a
 * delayed message. `mHandler` receives that message, opens `NewsTabActivity` and finishes the
 * splash screen.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AdEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.info.NewsTabActivity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.net.params.BasicRequestParams;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Constants;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.DownAdPic;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.HttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:闪屏界面
 */
public class FlashActivity extends BaseActivity {

	/**
	 * The only `what` code that `mHandler` acts on; all other codes fall to `default` and do
	 * nothing.
	 */
	private static final int SCENE_TO_MAIN = 1;
	/**
	 * Delay in milliseconds between `notifyTo` and the screen change.
	 */
	private static final int DELAYED = 1200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFlashBackground();
		
		// The response arrives asynchronously in `flashResponseHandler`. Nothing in this class
		// waits for it before navigating.
		HttpClient.get(Constants.appIndex, new BasicRequestParams(), flashResponseHandler);
		
		// 自动更新
		BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback());
	}
	
	private class MyUICheckUpdateCallback implements UICheckUpdateCallback{

        @Override
        public void onCheckComplete() {
			// This is the only caller of `notifyTo`, so leaving the splash screen depends on the
			// update check completing.
			notifyTo(SCENE_TO_MAIN);
        }
    }

	/**
	 * 初始化闪屏的背景图片
	 */
	@SuppressWarnings("deprecation")
	private void initFlashBackground() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Stored statically so that later screens can read the screen density and width.
		Common.density = dm.density;
		Common.widthPixels = dm.widthPixels;

		View view = this.findViewById(android.R.id.content);
		view.setBackgroundResource(R.drawable.loading);
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCENE_TO_MAIN:
				
				Log.d("SCENE_TO_MAIN", "进入主页面===========");
				Intent intent = new Intent();
				intent.setClass(FlashActivity.this, NewsTabActivity.class);
				startActivity(intent);
				Log.d("SCENE_TO_MAIN", "进入主页面++++++++===========");
				
				// Finishing removes the splash screen, so pressing Back from the main screen does
				// not return here.
				finish();

				break;

			default:
				break;
			}
		}

	};

	/**
	 * Sends the what code to mHandler after DELAYED milliseconds.
	 */
	public void notifyTo(int what) {
		// For example, `notifyTo(SCENE_TO_MAIN)` makes `handleMessage` open `NewsTabActivity` 1200
		// ms later.
		mHandler.sendEmptyMessageDelayed(what, DELAYED);

	}

	private JsonHttpResponseHandler flashResponseHandler = new JsonHttpResponseHandler() {

		@Override
		public void onFailure(Throwable error) {
			showMsg("获取首页信息失败");
		}

		@Override
		public void onSuccess(JSONObject json) {
			
			try {
				String status = json.optString("status");
				// A status of "0" means success; any other value shows the server's `message`
				// text.
				if(status.equalsIgnoreCase("0")){
					
					JSONObject data = json.getJSONObject("data");
					JSONArray menu = data.getJSONArray("menu");
					
					// Menu names are taken by fixed position: index 0 is news, 1 product, 2
					// company, 3 sell and 4 more.
					Constants.newsName = ((JSONObject)menu.opt(0)).optString("menuName");
					Constants.productName = ((JSONObject)menu.opt(1)).optString("menuName");
					Constants.companyName = ((JSONObject)menu.opt(2)).optString("menuName");
					Constants.sellName = ((JSONObject)menu.opt(3)).optString("menuName");
					Constants.moreName = ((JSONObject)menu.opt(4)).optString("menuName");
					
					Common.appName = data.optString("appName");
					Common.indexPath = data.optString("companyLogo");
					
					// Keys that are absent or null are skipped inside `addAd`, so their lists stay
					// unchanged.
					addAd(data, "NewsAdList", Constants.infoArrayList);
					addAd(data, "CompanyAdList", Constants.companyArrayList);
					addAd(data, "ProductAdList", Constants.productArrayList);
					addAd(data, "SellAdList", Constants.sellArrayList);
				}else{
					showMsg(json.optString("message"));
				}
			} catch (JSONException e) {
				
				// Thrown when `data` or `menu` is missing; the user sees the same message as for a
				// network failure.
				e.printStackTrace();
				showMsg("获取首页信息失败");
			}
		}
	};
	
	/**
	 * Appends to the shared static list without clearing it. Each new ad's position is
	 * `list.size() - 1`: with 2 entries already present, the new ad sits at index 2, and that
	 * index is passed to `DownAdPic` with the image URL and the list.
	 */
	public void addAd(JSONObject data,String key,ArrayList<AdEntity> list) throws JSONException{
		
		if(!data.isNull(key)){
			
			JSONArray array = data.getJSONArray(key);
			if(array != null && !TextUtils.isEmpty(array.toString())){
				
				for(int i=0; i < array.length(); i++){
					AdEntity ad = new AdEntity();
					JSONObject json = (JSONObject)array.opt(i);
					ad.setImageAdd(json.optString("imageAdd"));
					ad.setLinkAdd(json.optString("linkAdd"));
					list.add(ad);
					// Caches the ad's picture so the banner finds it on disk.
					new DownAdPic().execute(list.size() - 1, ad.getImageAdd(), list);
				}
			}
			
		}
	}
}
