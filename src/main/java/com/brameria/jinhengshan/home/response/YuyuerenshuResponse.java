/*
 * Response type carrying a list of YuyueItemBean entries in datalist, printed through the list's
 * own toString.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.home.bean.YuyueItemBean;

import java.util.List;

public class YuyuerenshuResponse extends BaseResponse{

	@Override
	public String toString() {
		return "YuyuerenshuResponse [datalist=" + datalist + "]";
	}

	private static final long serialVersionUID = 1L;
	public List<YuyueItemBean> datalist;

}
