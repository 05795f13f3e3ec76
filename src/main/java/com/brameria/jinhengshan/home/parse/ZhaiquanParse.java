/*
 * Turns a server reply into a ZhaiquanResponse: the code and msg strings are copied over, and the
 * datalist array is read as a list of HomeItemBean objects.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.response.ZhaiquanResponse;

/**
 * 我关注的债权、我的转让
 */
public class ZhaiquanParse extends BaseParser<ZhaiquanResponse> {

	@Override
	public ZhaiquanResponse parse(String json) {
		ZhaiquanResponse response = null;
		try {
			response = new ZhaiquanResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			response.datalist = JSONObject.parseArray(object.getString("datalist"), HomeItemBean.class);
		} catch (Exception e) {
			// A failure is only printed; the caller still gets the response, with fields read
			// before the failing step set and later ones at their defaults.
			e.printStackTrace();
		}
		return response;
	}
}
