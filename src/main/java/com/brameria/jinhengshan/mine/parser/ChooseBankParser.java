/*
 * Turns a bank-choice JSON reply into a ChooseBankResponse with code, msg and a ChooseBankBean
 * list; null input returns null.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.bean.ChooseBankBean;
import com.brameria.jinhengshan.mine.response.ChooseBankResponse;

/**
 * @Description: 选择银行
 */
public class ChooseBankParser extends BaseParser<ChooseBankResponse> {

	@Override
	public ChooseBankResponse parse(String json) {
		ChooseBankResponse response = null;
		try {
			if (json != null) {
				response = new ChooseBankResponse();
				JSONObject object = JSONObject.parseObject(json);
				response.code = object.getString("code");
				response.msg =  object.getString("msg");
				String start = null;
				// Prefers the resultdata key and falls back to datalist when it is absent.
				if (object.containsKey("resultdata")) {
					start = object.getString("resultdata");
				} else {
					start = object.getString("datalist");
				}

				response.datalist = JSONObject.parseArray(start, ChooseBankBean.class);
			}
		} catch (Exception e) {
			// Because the response is created first, a parse failure returns an object whose
			// fields stay unset.
			e.printStackTrace();
		}
		return response;
	}
}
