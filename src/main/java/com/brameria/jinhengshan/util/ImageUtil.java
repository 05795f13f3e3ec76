/*
 * Resolves a picked image Uri to a file path and decodes files into bitmaps.
 */
package com.brameria.jinhengshan.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtil {

	/** 图片Uri（content://或file://）对应的文件路径，找不到时为null */
	public static String getUriString(Uri uri, ContentResolver resolver) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Other schemes ask the content provider for the MediaStore DATA column of the first row;
		// no cursor, or no rows, leaves the path null.
		Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public static Bitmap getBitmapByPath(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
