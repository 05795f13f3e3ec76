/*
 * Response type combining a YesOrNoYuyue object with two string fields, money and startinvest,
 * both kept as text rather than numbers; toString prints all three in declaration order.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.home.bean.YesOrNoYuyue;

/**
 * 是否有份预约
 */
public class YesOrNoYuyueResponse extends BaseResponse {

	private static final long serialVersionUID = 2873955104059654581L;
	public YesOrNoYuyue data;
	public String money;
	public String startinvest;
	@Override
	public String toString() {
		return "YesOrNoYuyueResponse [data=" + data + ", money=" + money
				+ ", startinvest=" + startinvest + "]";
	}
	
}
