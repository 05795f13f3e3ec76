/*
 * Maps a reply to XiangxixinxiResponse, copying code and msg as strings and binding the nested
 * "data" object to a XiangxixinxiBean.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.XiangxixinxiBean;
import com.brameria.jinhengshan.home.response.XiangxixinxiResponse;

/**
 * 详细信息
 */
public class XiangxixinxiParser extends BaseParser<XiangxixinxiResponse> {

	@Override
	public XiangxixinxiResponse parse(String json) {
		XiangxixinxiResponse response = null;
		try {
			response = new XiangxixinxiResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			// getString re-serializes the nested object to JSON text so fastjson can bind it to
			// the bean class.
			response.data = JSONObject.parseObject(object.getString("data"), XiangxixinxiBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
