/*
 * Null-safe string checks and defaults used across the app.
 */
package com.brameria.jinhengshan.util;

/**
 * 字符串判空
 */
public class StringUtil {

	/** null或只有空白时为true */
	public static boolean isNullOrEmpty(String str) {
		// Trimming makes a whitespace-only string such as "  " count as empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNullOrEmpty(str);
	}

	/** null时返回"" */
	public static String getNoNullString(String str) {
		return str == null ? "" : str;
	}

	/** "yyyy-MM-dd HH:mm:ss"只取日期部分，null时返回"" */
	public static String getOnlyYYMMDDString(String date) {
		if (isNullOrEmpty(date)) {
			return "";
		}
		// Keeps the first ten characters, which are the date part; shorter strings pass through
		// unchanged.
		return date.length() > 10 ? date.substring(0, 10) : date;
	}
}
