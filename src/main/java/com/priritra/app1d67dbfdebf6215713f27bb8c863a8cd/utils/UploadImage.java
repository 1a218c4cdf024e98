/*
 * Helps an activity crop and upload a picture. startCropPicture opens the system crop screen for a
 * 256x256 square, and the cropped bitmap comes back in the result Intent under request code
 * SAVE_REQUEST. The activity then passes that Intent to saveCropPicture to write the bitmap to a
 * file. upLoadImage reads a file, refuses it if it is over 2 MB, and otherwise posts it as Base64
 * text with its file suffix through HttpClient.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.base.BaseActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UploadImage {
	
	public static final String KEY_FILE_IMAGE = "FileImage";
	public static final String KEY_FILE_SUFFIX = "FileSuffix";
	/**
	 * 2 * 1024 * 1024 = 2097152 bytes, the upload size limit checked in upLoadImage.
	 */
	public static final int CAPACITY = 2 * 1024 * 1024;
	public static final int SAVE_REQUEST = 8;
	public static final int CROP_PICTURE = 1;
	
	private BaseActivity context;
	
	public UploadImage(Context context) {
		super();
		// The context must be a BaseActivity, or this cast fails. The activity is used to start
		// the crop screen and to show messages.
		this.context = (BaseActivity)context;
	}

	public BaseActivity getActivityContext() {
		return context;
	}
	
	public void saveCropPicture(Intent data, String path, String suffix) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			Bitmap bitmap = bundle.getParcelable("data");//裁剪后的图片
			Bitmap.CompressFormat format;
			// Any suffix other than png, such as jpg or jpeg, is saved as JPEG; quality 60 is
			// passed in both cases.
			if (suffix.equals("png")) {
				format = Bitmap.CompressFormat.PNG;
			} else {// jpg
				format = Bitmap.CompressFormat.JPEG;
			}
			try {
				CompressUtils.compressPicture(bitmap, path, format, 60);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void startCropPicture(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 256);
		// With return-data set to true, the cropped bitmap is returned in the extras under "data",
		// which is the key saveCropPicture reads.
		intent.putExtra("return-data", true); // true:不返回uri，false：返回uri
		context.startActivityForResult(intent, SAVE_REQUEST);
	}

	public void upLoadImage(File f, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		FileInputStream is = null;
		ByteArrayOutputStream bos = null;
		try {
			is = new FileInputStream(f);
			bos = new ByteArrayOutputStream();
			// For a local file, available() gives its remaining byte count, so this checks the
			// whole size before any reading. A file that is too large only shows a message, and
			// nothing is sent.
			if(is.available()>CAPACITY){
				context.showMsg("上传的图片已大于2M，请重新选择");
			}else{
				String fileName = f.getName();
				// The suffix is the text after the last dot, so photo.jpg gives jpg. A name with
				// no dot has lastIndexOf -1, so the whole name is used.
				String suffix = f.getName().substring(fileName.lastIndexOf(".") + 1, fileName.length());
				byte[] b = new byte[2048];
				int len = -1;
				while ((len = is.read(b)) != -1) {
					bos.write(b, 0, len);
				}
				bos.flush();
				byte[] imgData = bos.toByteArray();
				params.put(KEY_FILE_IMAGE,
						Base64.encodeToString(imgData, 0, imgData.length, 0));
				params.put(KEY_FILE_SUFFIX, suffix);
				HttpClient.post(url, params, responseHandler);//　　上传　　
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed on every path, including the too-large case and after an I/O
			// failure.
			try {
				if (bos != null) {
					bos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
