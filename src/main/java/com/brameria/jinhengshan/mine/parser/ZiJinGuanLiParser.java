/*
 * Maps JSON onto a ZiJinGuanLiResponse with fastjson; null input gives null.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.response.ZiJinGuanLiResponse;

public class ZiJinGuanLiParser extends BaseParser<ZiJinGuanLiResponse> {

	@Override
	public ZiJinGuanLiResponse parse(String json) {
		ZiJinGuanLiResponse response = null;
		if (json != null) {
			// Any exception from parsing is not caught here and goes up to the caller.
			response = JSONObject.parseObject(json, ZiJinGuanLiResponse.class);
		}
		return response;
	}

}
