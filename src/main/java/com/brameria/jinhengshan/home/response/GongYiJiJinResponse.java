/*
 * Response type that carries a list of GongyijijinBean items in datalist, alongside the fields
 * inherited from BaseResponse.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.home.bean.GongyijijinBean;

import java.util.List;

public class GongYiJiJinResponse extends BaseResponse {
	
	private static final long serialVersionUID = -2581573154238518312L;
	public List<GongyijijinBean> datalist;

}
