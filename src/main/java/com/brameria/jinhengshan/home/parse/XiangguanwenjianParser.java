/*
 * Maps a reply to XiangguanwenjianResponse, copying code and msg as strings and binding the nested
 * "data" object to a XiangguanwenjianBean.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.XiangguanwenjianBean;
import com.brameria.jinhengshan.home.response.XiangguanwenjianResponse;

/**
 * 相关文件
 */
public class XiangguanwenjianParser extends BaseParser<XiangguanwenjianResponse> {

	@Override
	public XiangguanwenjianResponse parse(String json) {
		XiangguanwenjianResponse response = null;
		try {
			// Created before parsing: on any exception the trace is printed and this partly filled
			// object is returned instead of null.
			response = new XiangguanwenjianResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			response.data = JSONObject.parseObject(object.getString("data"), XiangguanwenjianBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
