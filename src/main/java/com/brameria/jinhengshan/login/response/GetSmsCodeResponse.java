/*
 * The SMS code request's response, which adds a captcha string to BaseResponse; toString prints
 * only captcha.
 */
package com.brameria.jinhengshan.login.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;

/**
 * 获取验证码接口
 */
public class GetSmsCodeResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public String captcha;

	@Override
	public String toString() {
		return "GetSmsCodeResponse [captcha=" + captcha + "]";
	}

}
