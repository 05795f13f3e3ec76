/*
 * Turns about-us JSON text into an AboutUsResponse with fastjson; if parsing throws, it prints the
 * stack trace and returns null.
 */
package com.brameria.jinhengshan.more.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.more.response.AboutUsResponse;

public class AboutUsParser extends BaseParser<AboutUsResponse>{

	@Override
	public AboutUsResponse parse(String json) {

		AboutUsResponse response = null;
		try {
			response = JSONObject.parseObject(json, AboutUsResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
