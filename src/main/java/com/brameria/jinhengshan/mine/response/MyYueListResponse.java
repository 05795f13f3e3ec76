/*
 * Reply holder with one public list, resultdata, of MyYueListBean entries; toString prints the
 * list through its own toString, or null.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.mine.bean.MyYueListBean;

import java.util.List;

public class MyYueListResponse extends BaseResponse {

	private static final long serialVersionUID = 5303497615441567807L;
	public List<MyYueListBean> resultdata;
	
	@Override
	public String toString() {
		return "MyYueListResponse [resultdata=" + resultdata + "]";
	}

	

	
}
