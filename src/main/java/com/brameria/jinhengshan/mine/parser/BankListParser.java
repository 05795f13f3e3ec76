/*
 * Turns a bank-list JSON reply into a BankListResponse holding code, msg and a BankListBean list;
 * a null string yields null.
 */
package com.brameria.jinhengshan.mine.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.mine.bean.BankListBean;
import com.brameria.jinhengshan.mine.response.BankListResponse;

/**
 * @Description: 银行列表
 */
public class BankListParser extends BaseParser<BankListResponse> {

	@Override
	public BankListResponse parse(String json) {
		BankListResponse response = null;
		try {
			if (json != null) {
				response = new BankListResponse();
				JSONObject object = JSONObject.parseObject(json);
				response.code = object.getString("code");
				response.msg =  object.getString("msg");
				String start = null;
				// The list is read from resultdata when that key exists, otherwise from datalist.
				if (object.containsKey("resultdata")) {
					start = object.getString("resultdata");
				} else {
					start = object.getString("datalist");
				}

				response.datalist = JSONObject.parseArray(start, BankListBean.class);
			}
		} catch (Exception e) {
			// The response exists before parsing, so malformed JSON returns it with its fields
			// unset.
			e.printStackTrace();
		}
		return response;
	}
}
