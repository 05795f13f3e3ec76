/*
 * Maps a reply to ShouyifangshiResponse, copying code and msg as strings and binding the nested
 * "data" object to a ShouyifangshiBean.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.ShouyifangshiBean;
import com.brameria.jinhengshan.home.response.ShouyifangshiResponse;

/**
 * 收益方式
 */
public class ShouyifangshiParser extends BaseParser<ShouyifangshiResponse> {

	@Override
	public ShouyifangshiResponse parse(String json) {
		ShouyifangshiResponse response = null;
		try {
			response = new ShouyifangshiResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			// A reply with no "data" key gives getString null, and data then ends up null rather
			// than an empty bean.
			response.data = JSONObject.parseObject(object.getString("data"), ShouyifangshiBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
