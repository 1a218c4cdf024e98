package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.AppModleApplication;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Screen facts set by FlashActivity, what the start page sent, and helpers shared by the screens.
 */
public class Common {

	public static float density;
	public static int widthPixels;
	public static String appName;
	/** URL of the company logo shown in the top bar. */
	public static String indexPath;
	/** The news category chosen in NewsTabActivity, read by NewsActivity. */
	public static int checkId;

	/**
	 * Rounds to the nearest dp: 100 px at density 1.5 gives 66.7 + 0.5, cast to 67.
	 */
	public static int px2Dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/** Top bar: the app's name and the company logo. */
	public static void topStyle(Activity activity) {
		((TextView) activity.findViewById(R.id.app_text)).setText(appName);
		AppModleApplication.displayImage(indexPath,
				(ImageView) activity.findViewById(R.id.indexlogo), null, null);
	}

	/** The search dialog; its cancel button closes it. */
	public static void showDialog(Context context) {
		final Dialog dialog = new Dialog(context, R.style.serachDialog);
		dialog.setContentView(R.layout.serach);
		dialog.findViewById(R.id.serach_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** Asks before leaving; confirming ends every screen and the process. */
	public static void exitAppDialog(Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.warm_prompt)
				.setMessage(R.string.dialog_info)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppModleApplication.exitProcess();
					}
				})
				.setNegativeButton(R.string.app_cancel, null).show();
	}

	/** Four news tabs share the screen's width. */
	public static RadioGroup.LayoutParams setRadioButtonParams(int widthPixels) {
		// A 1080 px wide screen gives each tab 270 px; any remainder of the division is left
		// unused.
		return new RadioGroup.LayoutParams(widthPixels / 4,
				RadioGroup.LayoutParams.WRAP_CONTENT);
	}

	public static boolean CheckNetwork(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Null when there is no active network; a network still connecting counts as offline.
		return info != null && info.isConnected();
	}

	/** Options that decode the picture at path no wider than the screen. */
	public static BitmapFactory.Options getOptions(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only reads the picture's size into outWidth.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A 2160 px wide picture on a 1080 px screen samples every 2nd pixel. Narrower pictures,
		// and a screen width not yet set, stay at 1.
		options.inSampleSize = widthPixels > 0 ? Math.max(1, options.outWidth / widthPixels) : 1;
		// Cleared so the caller's decode with these options returns pixels.
		options.inJustDecodeBounds = false;
		return options;
	}

	/** Sizes a list picture for the screen's density. */
	public static void setImageView(Context context, ImageView imageView, float density) {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// 80 by 60 dp: at density 2, 160 by 120 px.
		params.width = (int) (80 * density);
		params.height = (int) (60 * density);
		imageView.setLayoutParams(params);
	}

	/** Frees the bitmap the view shows before it gets another. */
	public static void releaseImgBitmap(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		// Detached before recycling, so the view never draws a recycled bitmap.
		imageView.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
				bitmapDrawable.getBitmap().recycle();
			}
		}
	}

	/**
	 * Returns 32 lowercase hex digits, two per byte, of the text encoded as UTF-8. Every Java
	 * platform must provide MD5 and UTF-8, so the catch only wraps checked exceptions.
	 */
	public static String encodeMd5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
