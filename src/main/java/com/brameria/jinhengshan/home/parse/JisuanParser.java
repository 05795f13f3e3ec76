/*
 * Maps a reply to JisuanResponse, keeping code, msg and data all as plain strings with no bean
 * binding.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.response.JisuanResponse;

/**
 * 收益计算
 */
public class JisuanParser extends BaseParser<JisuanResponse> {

	@Override
	public JisuanResponse parse(String json) {
		JisuanResponse response = null;
		try {
			response = new JisuanResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			// data stays text; if the reply sends a number here, getString returns its string
			// form.
			response.data = object.getString("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
