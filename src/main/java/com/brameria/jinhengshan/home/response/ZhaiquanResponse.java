/*
 * Response type holding a list of HomeItemBean in datalist; it uses the same serialVersionUID
 * value as SanBiaoResponse, which holds the same element type.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.home.bean.HomeItemBean;

import java.util.List;

public class ZhaiquanResponse extends BaseResponse {
	@Override
	public String toString() {
		return "ZhaiquanResponse [datalist=" + datalist + "]";
	}

	private static final long serialVersionUID = -6413371190171094152L;
	public List<HomeItemBean> datalist;

}
