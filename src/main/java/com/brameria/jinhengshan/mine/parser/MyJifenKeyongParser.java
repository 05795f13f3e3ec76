/*
 * Binds the JSON reply straight onto a MyJifenKeyongResponse with fastjson.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.response.MyJifenKeyongResponse;

public class MyJifenKeyongParser extends BaseParser<MyJifenKeyongResponse> {

	@Override
	public MyJifenKeyongResponse parse(String json) {
		MyJifenKeyongResponse response = null;
		try {
			response = JSONObject.parseObject(json, MyJifenKeyongResponse.class);
		} catch (Exception e) {
			// On any exception the trace is printed and null is returned to the caller.
			e.printStackTrace();
		}
		return response;
	}

}
