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
		LoginResponse bar = null;
		try {
			bar = new LoginResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			bar.code = jsonObject.getString("code");
			bar.msg = jsonObject.getString("msg");

			bar.userInfo = JSONObject.parseObject(jsonObject.getString("resultdata"), UserInfo.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bar;
	}
}
