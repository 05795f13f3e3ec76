/*
 * Converts between server time strings, epoch milliseconds and display text; failed parses yield 0
 * rather than exceptions.
 */
package com.brameria.jinhengshan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务器的时间格式为"yyyy-MM-dd HH:mm:ss"，也可能直接是毫秒数
 */
public class DateUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** 解析失败或为空时返回0 */
	public static long getMillisecondsFromString(String date) {
		if (StringUtil.isNullOrEmpty(date)) {
			return 0;
		}
		try {
			// An all-digit value is taken as milliseconds and is not parsed as a date.
			if (date.trim().matches("\\d+")) {
				return Long.parseLong(date.trim());
			}
			// A new formatter on each call, because SimpleDateFormat is not thread-safe.
			return new SimpleDateFormat(DATE_FORMAT).parse(date.trim()).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getStringDateFromMillisecond(long millis) {
		return new SimpleDateFormat(DATE_FORMAT).format(new Date(millis));
	}

	public static String getStringDateFromMilliseconds(long millis) {
		return getStringDateFromMillisecond(millis);
	}

	/** 倒计时文字，如"1天2时3分4秒" */
	public static String getStringFromMillisSeconds(long millis) {
		// For example, 90061000 ms is 90061 s, shown as 1天1时1分1秒; the day count has no cap.
		long seconds = millis / 1000;
		return seconds / 86400 + "天" + seconds % 86400 / 3600 + "时" + seconds % 3600 / 60 + "分" + seconds % 60 + "秒";
	}
}
