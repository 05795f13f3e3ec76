/*
 * Response type carrying one ShouyifangshiBean in data; toString lists only that field, not the
 * inherited BaseResponse fields.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.home.bean.ShouyifangshiBean;

public class ShouyifangshiResponse extends BaseResponse{

	@Override
	public String toString() {
		return "ShouyifangshiResponse [data=" + data + "]";
	}

	private static final long serialVersionUID = 1L;
	public ShouyifangshiBean data;

}
