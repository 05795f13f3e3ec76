/*
 * Reply holder adding a public list resultdata of ShouyiBean entries to BaseResponse; toString
 * prints that list, or null when unset.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.mine.bean.ShouyiBean;

import java.util.List;

public class ShouyiResponse extends BaseResponse {

	private static final long serialVersionUID = -7138881619559386048L;
	
	public List<ShouyiBean> resultdata;

	@Override
	public String toString() {
		return "ShouyiResponse [resultdata=" + resultdata + "]";
	}

	

	
}
