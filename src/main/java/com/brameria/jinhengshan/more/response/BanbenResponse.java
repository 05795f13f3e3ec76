/*
 * Response that carries version data in the lowercase field resultdata, which is also the only
 * field toString prints.
 */
package com.brameria.jinhengshan.more.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.more.bean.BanbenBean;

/**
 * 版本信息的response
 * 
 */
public class BanbenResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	
	public BanbenBean resultdata; //版本信息

	@Override
	public String toString() {
		return "BanbenResponse [resultdata=" + resultdata + "]";
	}
	
	
}
