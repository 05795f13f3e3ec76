/*
 * Maps a reply to LijitouziResponse, copying code, msg, jsp and data as strings; nothing is bound
 * to a bean.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.response.LijitouziResponse;

/**
 * 立即投资、购买债权、捐款、充值
 */
public class LijiTouziParser extends BaseParser<LijitouziResponse> {

	@Override
	public LijitouziResponse parse(String json) {
		LijitouziResponse response = null;
		try {
			// Created first, so if parsing throws, the trace is printed and this object is
			// returned with the later fields unset.
			response = new LijitouziResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			response.jsp = object.getString("jsp");
			response.data = object.getString("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
