/*
 * Reply holder whose only added field is the public list resultdata of MyJiFenItem; toString
 * prints it, showing null when unset.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.mine.bean.MyJiFenItem;

import java.util.List;

public class MyJiFenListResponse extends BaseResponse {

	private static final long serialVersionUID = 2377170377781421254L;

	public List<MyJiFenItem> resultdata;

	@Override
	public String toString() {
		return "MyJiFenListResponse [resultdata=" + resultdata + "]";
	}

	

}
