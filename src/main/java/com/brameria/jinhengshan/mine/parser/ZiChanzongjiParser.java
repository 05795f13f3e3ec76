/*
 * Maps JSON onto a ZiChanzongjiResponse with fastjson, returning null for null input.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.response.ZiChanzongjiResponse;

public class ZiChanzongjiParser extends BaseParser<ZiChanzongjiResponse> {

	@Override
	public ZiChanzongjiResponse parse(String json) {
		ZiChanzongjiResponse response = null;
		if (json != null) {
			// No try/catch wraps this call, so a parse exception reaches the caller.
			response = JSONObject.parseObject(json, ZiChanzongjiResponse.class);
		}
		return response;
	}

}
