/*
 * Maps the JSON reply onto a MyYueResponse with fastjson.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.response.MyYueResponse;

public class MyYuePaerser extends BaseParser<MyYueResponse> {

	@Override
	public MyYueResponse parse(String json) {
		MyYueResponse response = null;
		try {
			response = JSONObject.parseObject(json, MyYueResponse.class);
		} catch (Exception e) {
			// Parse failures are only printed, so the caller receives null.
			e.printStackTrace();
		}
		return response;
	}

}
