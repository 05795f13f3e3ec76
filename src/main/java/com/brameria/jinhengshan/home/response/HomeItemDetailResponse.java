/*
 * Response type holding one HomeItemDetailBean in data; toString prints only that field, so
 * inherited BaseResponse fields do not appear in its output.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.home.bean.HomeItemDetailBean;

public class HomeItemDetailResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public HomeItemDetailBean data;

	@Override
	public String toString() {
		return "HomeItemDetailResponse [data=" + data + "]";
	}

}
