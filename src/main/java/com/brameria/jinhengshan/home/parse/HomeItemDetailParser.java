/*
 * Maps a reply to HomeItemDetailResponse, copying code and msg as strings and binding the nested
 * "data" object to one HomeItemDetailBean.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.HomeItemDetailBean;
import com.brameria.jinhengshan.home.response.HomeItemDetailResponse;

/**
 * 项目详情、债权详情
 */
public class HomeItemDetailParser extends BaseParser<HomeItemDetailResponse> {

	@Override
	public HomeItemDetailResponse parse(String json) {
		HomeItemDetailResponse response = null;
		try {
			// Created ahead of parseObject, so a malformed body still yields this object, with
			// code, msg or data left unset from the failing step on.
			response = new HomeItemDetailResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			response.data = JSONObject.parseObject(object.getString("data"), HomeItemDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
