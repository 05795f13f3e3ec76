/*
 * Maps a reply to YesOrNoYuyueResponse: code, msg, money and startinvest are copied as strings,
 * and the nested "data" object is bound to YesOrNoYuyue.
 */
package com.brameria.jinhengshan.home.parse;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.home.bean.YesOrNoYuyue;
import com.brameria.jinhengshan.home.response.YesOrNoYuyueResponse;

/**
 * 是否已预约、是否已投资
 */
public class YesOrNoYuyueParser extends BaseParser<YesOrNoYuyueResponse> {

	@Override
	public YesOrNoYuyueResponse parse(String json) {
		YesOrNoYuyueResponse response = null;
		try {
			response = new YesOrNoYuyueResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.code = object.getString("code");
			response.msg = object.getString("msg");
			// data 为 null 表示还没有预约（投资）
			response.data = JSONObject.parseObject(object.getString("data"), YesOrNoYuyue.class);
			// money and startinvest are read from the top level of the reply, beside data rather
			// than inside it; if binding data throws, both stay unset.
			response.money = object.getString("money");
			response.startinvest = object.getString("startinvest");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
