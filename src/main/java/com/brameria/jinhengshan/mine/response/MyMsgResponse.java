/*
 * Message-list reply: adds a public list resultdata of MyMsgItem to BaseResponse, and toString
 * prints that list or null.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.mine.bean.MyMsgItem;

import java.util.List;

/**
 * 我的消息
 * 
 */
public class MyMsgResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public List<MyMsgItem> resultdata;

	@Override
	public String toString() {
		return "MyMsgResponse [resultdata=" + resultdata + "]";
	}

}
