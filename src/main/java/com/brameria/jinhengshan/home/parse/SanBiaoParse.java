/*
 * Maps a reply to SanBiaoResponse, copying code and msg as strings and binding the list of
 * HomeItemBean into the field homeItemBean.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.response.SanBiaoResponse;

/**
 * 散标列表、债权转让列表、我关注的散标
 */
public class SanBiaoParse extends BaseParser<SanBiaoResponse> {

	@Override
	public SanBiaoResponse parse(String json) {
		SanBiaoResponse response = null;
		try {
			// Built before any parsing, so an exception still returns it, carrying only the fields
			// that were set before the throw.
			response = new SanBiaoResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			// 列表在 "datalist" 下
			response.homeItemBean = JSONObject.parseArray(object.getString("datalist"), HomeItemBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
