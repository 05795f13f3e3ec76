/*
 * Reports whether external storage is mounted by comparing its state string.
 */
package com.brameria.jinhengshan.util;

import android.os.Environment;

public class SDcardUtil {

	/** 存储卡是否已挂载 */
	public static boolean isHasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
