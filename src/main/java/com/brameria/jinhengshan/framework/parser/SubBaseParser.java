/*
 * Uses fastjson to read the reply into a SubBaseResponse, keeping only code and msg.
 */
package com.brameria.jinhengshan.framework.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.bean.SubBaseResponse;

/**
 * 只解析code和msg
 */
public class SubBaseParser extends BaseParser<SubBaseResponse> {

	@Override
	public SubBaseResponse parse(String json) {
		SubBaseResponse response = null;
		try {
			// Malformed JSON is printed and null returned, which HttpRequestAsyncTask treats like
			// a network failure.
			response = JSONObject.parseObject(json, SubBaseResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
