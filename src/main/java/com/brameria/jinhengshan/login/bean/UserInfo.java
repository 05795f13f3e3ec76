/*
 * A serializable user profile in which every field is a String, including age, status and
 * timestamps. LoginParser fills it with fastjson from a response's resultdata object, matching
 * JSON keys to these field names. toString lists every field.
 */
package com.brameria.jinhengshan.login.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = -5287917715294990459L;
	
	public String name;
	public String nickname;
	public String age;
	public String sex;
	public String iconpath;
	public String email;
	public String identity;
	public String mobile;
	public String address;
	public String status; 
	public String coupon;// 紅包 
	public String clientmes;//客服信息
	public String captcha;//验证码
	public String captfailtime; //验证码失效时间
	public String createtime;
	public String id;//用户id
	public String password;
	public String updatetime;//更新时间
	public String paypwd;//支付密码
	
    @Override
    public String toString() {
	return "UserInfo [name=" + name + ", nickname=" + nickname + ", age=" + age + ", sex=" + sex + ", iconpath=" + iconpath + ", email=" + email + ", identity=" + identity + ", mobile=" + mobile + ", address=" + address + ", status=" + status + ", coupon=" + coupon
		+ ", clientmes=" + clientmes + ", captcha=" + captcha + ", captfailtime=" + captfailtime + ", createtime=" + createtime + ", id=" + id + ", password=" + password + ", updatetime=" + updatetime + ", paypwd=" + paypwd + "]";
    }
}
