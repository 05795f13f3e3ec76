/*
 * Builds a ShouyiResponse from JSON, taking code and msg as strings and the resultdata array as
 * ShouyiBean objects.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.bean.ShouyiBean;
import com.brameria.jinhengshan.mine.response.ShouyiResponse;

/**
 * @Description: 我的收益列表解析
 */
public class ShouyiParser extends BaseParser<ShouyiResponse> {

	@Override
	public ShouyiResponse parse(String json) {
		ShouyiResponse response = null;
		try {
			// Made before parsing, so a failure at any later step returns this object with the
			// remaining fields unset.
			response = new ShouyiResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			response.resultdata = JSONObject.parseArray(object.getString("resultdata"),
					ShouyiBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
