/*
 * Maps a reply to GongYiJiJinResponse: code and msg are copied as strings, and each element of the
 * "datalist" array is bound to a GongyijijinBean.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.GongyijijinBean;
import com.brameria.jinhengshan.home.response.GongYiJiJinResponse;

/**
 * 公益基金列表
 */
public class GongYiJiJinParser extends BaseParser<GongYiJiJinResponse> {

	@Override
	public GongYiJiJinResponse parse(String json) {
		GongYiJiJinResponse response = null;
		try {
			response = new GongYiJiJinResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			// getString turns the array back into JSON text for parseArray; if "datalist" is
			// absent, getString gives null.
			response.datalist = JSONObject.parseArray(object.getString("datalist"), GongyijijinBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
