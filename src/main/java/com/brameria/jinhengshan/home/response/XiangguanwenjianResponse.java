/*
 * Response type wrapping one XiangguanwenjianBean in data; its toString output covers that field
 * alone, leaving inherited fields out.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.home.bean.XiangguanwenjianBean;

public class XiangguanwenjianResponse extends BaseResponse{

	@Override
	public String toString() {
		return "XiangguanwenjianResponse [data=" + data + "]";
	}

	private static final long serialVersionUID = 1L;
	public XiangguanwenjianBean data;

}
