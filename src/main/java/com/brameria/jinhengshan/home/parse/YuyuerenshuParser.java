/*
 * Maps a reply to YuyuerenshuResponse, copying code and msg as strings and binding each "datalist"
 * element to a YuyueItemBean.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.YuyueItemBean;
import com.brameria.jinhengshan.home.response.YuyuerenshuResponse;

/**
 * 预约人数、加入人数
 */
public class YuyuerenshuParser extends BaseParser<YuyuerenshuResponse> {

	@Override
	public YuyuerenshuResponse parse(String json) {
		YuyuerenshuResponse response = null;
		try {
			// Made before parsing, so any exception returns this object with only the fields
			// reached before the failure.
			response = new YuyuerenshuResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			response.datalist = JSONObject.parseArray(object.getString("datalist"), YuyueItemBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
