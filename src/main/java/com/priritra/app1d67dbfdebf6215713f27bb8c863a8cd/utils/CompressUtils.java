/*
 * Keeps pictures in one folder on external storage, and createCompressPath builds the path each
 * method uses. Callers choose the names: pictureIsExist looks a download up under Common.encodeMd5
 * of its URL, so that is the name it must be saved under.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures kept on external storage: downloaded ones under the md5 of their URL, and the cropped
 * logo before it is uploaded.
 */
public class CompressUtils {

	public static File createCompressPath(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "app1d67dbfdebf6215713f27bb8c863a8cd");
		// The folder is made before each path is handed out so that a write can't fail for lack of
		// it. mkdirs returns false when the folder already exists, and that result is ignored.
		dir.mkdirs();
		return new File(dir, name);
	}

	public static boolean pictureIsExist(String url) {
		return createCompressPath(Common.encodeMd5(url)).exists();
	}

	public static Bitmap getPicture(String name) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(createCompressPath(name));
		try {
			// decodeStream returns null for a file that isn't a readable picture, so callers get
			// null rather than an exception.
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void compressPicture(Bitmap bitmap, String name, Bitmap.CompressFormat format,
			int quality) throws FileNotFoundException {
		FileOutputStream out = new FileOutputStream(createCompressPath(name));
		try {
			// Quality runs from 0 to 100 and PNG ignores it. The stream is closed even if compress
			// throws.
			bitmap.compress(format, quality, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
