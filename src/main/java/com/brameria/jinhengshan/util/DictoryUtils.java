/*
 * String codes for project state, follow and unfollow, sex and points direction; groups reuse
 * values such as "1", so a code only has meaning within its own group.
 */
package com.brameria.jinhengshan.util;

/**
 * 字典工具类
 * 
 */
public class DictoryUtils {

	/*
	 * 数据字典
	 */
	public static String state_toubiao = "1"; // 募集中的项目
	public static String state_manbiao = "2"; // 满标跟已经退款的项目

	public static String GUANZHU_OPT = "0"; // 加关注
	public static String GUANZHU_NO_OPT = "1"; // 取消关注

	public static String sexcode_man = "1";
	public static String sexcode_woman = "0";

	public static String jifen_status_add = "1";// 积分增加
	public static String jifen_status_jiashao = "2";// 积分减少

}
