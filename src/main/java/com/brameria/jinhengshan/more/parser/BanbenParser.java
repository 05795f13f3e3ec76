/*
 * Turns version-check JSON into a BanbenResponse with fastjson; if parsing throws, it prints the
 * trace and returns null, which getBanben reports as a failure.
 */
package com.brameria.jinhengshan.more.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.more.response.BanbenResponse;

public class BanbenParser extends BaseParser<BanbenResponse>{

	@Override
	public BanbenResponse parse(String json) {

		BanbenResponse response = null;
		try {
			response = JSONObject.parseObject(json, BanbenResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
