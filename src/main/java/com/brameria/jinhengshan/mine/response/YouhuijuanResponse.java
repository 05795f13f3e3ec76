/*
 * Reply holder adding a public list resultdata of MyYouHuiJuanItem entries to BaseResponse;
 * toString prints the list, or null when it is unset.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.mine.bean.MyYouHuiJuanItem;

import java.util.List;

public class YouhuijuanResponse extends BaseResponse {

	private static final long serialVersionUID = -2509652590430460010L;
	
	public List<MyYouHuiJuanItem> resultdata;

	@Override
	public String toString() {
		return "YouhuijuanResponse [resultdata=" + resultdata + "]";
	}

	

}
