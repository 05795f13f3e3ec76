/*
 * Binds the whole JSON reply onto MyJiFenListResponse fields by name with fastjson.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.response.MyJiFenListResponse;

public class MyJiFenListParser extends BaseParser<MyJiFenListResponse> {

	@Override
	public MyJiFenListResponse parse(String json) {
		MyJiFenListResponse response = null;
		try {
			response = JSONObject.parseObject(json, MyJiFenListResponse.class);
		} catch (Exception e) {
			// Any parsing exception is printed and leaves the result null.
			e.printStackTrace();
		}
		return response;
	}

}
