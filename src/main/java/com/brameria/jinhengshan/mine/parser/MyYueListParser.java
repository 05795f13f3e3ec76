/*
 * Maps the JSON reply field by field onto a MyYueListResponse using fastjson.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.response.MyYueListResponse;

public class MyYueListParser extends BaseParser<MyYueListResponse> {

	@Override
	public MyYueListResponse parse(String json) {
		MyYueListResponse response = null;
		try {
			response = JSONObject.parseObject(json, MyYueListResponse.class);
		} catch (Exception e) {
			// A parsing exception is printed and null is returned.
			e.printStackTrace();
		}
		return response;
	}

}
