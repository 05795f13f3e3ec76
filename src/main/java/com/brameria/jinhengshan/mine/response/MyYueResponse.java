/*
 * Balance reply: the value arrives as a plain String in the field data, not resultdata; toString
 * prints it.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;

/**
 * 获取我的余额
 *
 */
public class MyYueResponse extends BaseResponse{


	private static final long serialVersionUID = 890280933532741877L;
	public String data;
	
	@Override
	public String toString() {
		return "MyYueResponse [data=" + data + "]";
	}

	
	}
