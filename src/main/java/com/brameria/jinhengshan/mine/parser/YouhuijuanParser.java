/*
 * Builds a YouhuijuanResponse from JSON, taking code and msg and turning the resultdata array into
 * MyYouHuiJuanItem objects.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.bean.MyYouHuiJuanItem;
import com.brameria.jinhengshan.mine.response.YouhuijuanResponse;

/**
 * @Description: 我的优惠券解析
 */
public class YouhuijuanParser extends BaseParser<YouhuijuanResponse> {

	@Override
	public YouhuijuanResponse parse(String json) {
		YouhuijuanResponse response = null;
		try {
			// Created first, so null or malformed JSON still returns this object, with every field
			// after the failing step left unset.
			response = new YouhuijuanResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			response.resultdata = JSONObject.parseArray(object.getString("resultdata"),
					MyYouHuiJuanItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
