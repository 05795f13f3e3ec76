/*
 * The login response, which carries the UserInfo that LoginParser maps from resultdata alongside
 * the inherited fields.
 */
package com.brameria.jinhengshan.login.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.login.bean.UserInfo;

public class LoginResponse extends BaseResponse {

	private static final long serialVersionUID = 5869934622069869804L;

	public UserInfo userInfo;
}
