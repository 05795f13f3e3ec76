/*
 * Maps a reply to GongYiJiJinDetailResponse, copying code and msg as strings and binding the
 * nested "data" object to a GongYiJiJinDetail.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.GongYiJiJinDetail;
import com.brameria.jinhengshan.home.response.GongYiJiJinDetailResponse;

/**
 * 公益基金详情
 */
public class GongYiJiJinDetailParser extends BaseParser<GongYiJiJinDetailResponse> {

	@Override
	public GongYiJiJinDetailResponse parse(String json) {
		GongYiJiJinDetailResponse response = null;
		try {
			// Made before parsing, so any exception still returns this object, holding only the
			// fields set before the failure.
			response = new GongYiJiJinDetailResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			response.data = JSONObject.parseObject(object.getString("data"), GongYiJiJinDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
