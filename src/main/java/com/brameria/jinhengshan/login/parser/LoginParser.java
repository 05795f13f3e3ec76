/*
 * Turns a login JSON body into a LoginResponse by reading code and msg and mapping resultdata onto
 * UserInfo. Because the response is created before parsing, a malformed or null body still returns
 * a non-null response with fields left null.
 */
package com.brameria.jinhengshan.login.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.login.response.LoginResponse;

/**
 * 登录
 * 
 */
public class LoginParser extends BaseParser<LoginResponse> {

	@Override
	public LoginResponse parse(String json) {
		LoginResponse response = null;
		try {
			response = new LoginResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.code = jsonObject.getString("code");
			response.msg = jsonObject.getString("msg");

			response.userInfo = JSONObject.parseObject(jsonObject.getString("resultdata"), UserInfo.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return response;
	}
}
