/*
 * Holds app-wide constants: the config file name, intent extra keys, paging defaults, request-type
 * codes, the server's success code and the Chinese prompt strings shown during form validation.
 */
package com.brameria.jinhengshan.contant;

public class Constants {

	public static final String APP_CONFIG_FILE_NAME = "AppConfig.json";

	public static final String FROM_PAGE = "fromPage";

	/** 默认的接口请求条数 */
	public static final int DEFAULT_NUM = 10;

	/** 默认请求的页数 */
	public static final int DEFAULT_PAGE = 1;

	/**
	 * Request-type codes that tell a first load, a load-more and a pull-to-refresh apart.
	 */
	public static final int DEFAULT_REQUEST = 0;
	public static final int MORE_REQUEST = 1;
	public static final int REFRESH_REQUEST = 2;

	public static final int LOGIN_REQUEST = 10110;

	/**
	 * A response counts as successful when its BaseResponse.code equals this string; both base
	 * classes' generic getNetWorkDate compare against it.
	 */
	public static final String ERROR_CODE_OK = "0";

	public static final String PHONE_NUMBER = "phoneNumber";
	public static final String PASSWORD = "password";

	public static String NO_PSW = "请输入密码！";

	public static String ERROR_PHONE = "请输入正确的手机号！";

	public static String NO_ACCOUNT = "请输入用户名！";
	public static String NO_PHONE = "请输入手机号！";
	public static String NO_OLD_PSW = "请输入旧密码！";
	public static String NO_NEW_PSW = "请输入新密码！";
	public static String NO_CODE = "请输入验证码！";

	public static String ERROR_PSW = "密码必须6到12位之间！";
	public static String NO_SAME_PSW = "两次输入的密码不一致！";
	public static String NO_LOGIN = "你还没有登录！";


	/** 列表每页条数 */
	public static int pageSize_10 =10;

	/** XMPP聊天nickname的分隔符 */
	public static final String XMPP_NICKNAME_SEPARATOR = "_and_";
}
