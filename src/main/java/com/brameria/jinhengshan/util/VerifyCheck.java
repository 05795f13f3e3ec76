/*
 * Format checks for form input, each a whole-string regex or a length test.
 */
package com.brameria.jinhengshan.util;

/**
 * 输入格式校验
 */
public class VerifyCheck {

	/** 11位数字，以1开头 */
	public static boolean isMobilePhoneVerify(String mobile) {
		// String.matches must cover the whole string, and every check here throws
		// NullPointerException on null, so callers must pass non-null text.
		return mobile.matches("1\\d{10}");
	}

	/** 密码6到12位 */
	public static boolean isPaswOk(String psw) {
		return psw.length() >= 6 && psw.length() <= 12;
	}

	public static boolean isEmailVerify(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 15位数字，或18位（最后一位可为X） */
	public static boolean isIDCardVerify(String idCard) {
		return idCard.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/** 2到10个汉字 */
	public static boolean isRealnameVerify(String name) {
		return name.matches("[\\u4e00-\\u9fa5]{2,10}");
	}
}
