/*
 * Maps a reply to LunBoResponse: code and msg are copied as strings, and each element of the
 * "datalist" array is bound to a HomePagerItem.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.HomePagerItem;
import com.brameria.jinhengshan.home.response.LunBoResponse;

/**
 * 首页轮播图
 */
public class LunBoParser extends BaseParser<LunBoResponse> {

	@Override
	public LunBoResponse parse(String json) {
		LunBoResponse response = null;
		try {
			response = new LunBoResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			// The array is fetched as JSON text and parsed again, keeping its order, into the
			// typed list.
			response.datalist = JSONObject.parseArray(object.getString("datalist"), HomePagerItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
