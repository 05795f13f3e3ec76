/*
 * Builds a MyMsgResponse from JSON, copying code and msg and parsing the resultdata array into
 * MyMsgItem objects.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.bean.MyMsgItem;
import com.brameria.jinhengshan.mine.response.MyMsgResponse;

public class MyMsgParser extends BaseParser<MyMsgResponse> {

	@Override
	public MyMsgResponse parse(String json) {
		MyMsgResponse response = null;
		try {
			// Created before parsing, so null or malformed input still returns this object with
			// its fields left unset.
			response = new MyMsgResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			response.resultdata = JSONObject.parseArray(object.getString("resultdata"),
					MyMsgItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
