/*
 * Holds two String figures, income and totalassets, on top of BaseResponse; toString joins both,
 * printing null for any unset one.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;

public class ZiJinGuanLiResponse extends BaseResponse {

	private static final long serialVersionUID = -2509652590430460010L;
	
	public String income;
	public String totalassets;
	
	@Override
	public String toString() {
		return "ZiJinGuanLiResponse [income=" + income + ", totalassets=" + totalassets + "]";
	}

	

}
