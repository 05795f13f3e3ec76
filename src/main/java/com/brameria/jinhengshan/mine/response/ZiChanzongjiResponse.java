/*
 * Holds two String figures, monthincome and yearincome, on top of BaseResponse; toString joins
 * both, printing null for any unset one.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;

public class ZiChanzongjiResponse extends BaseResponse {

	private static final long serialVersionUID = -2509652590430460010L;
	
	public String monthincome;
	public String yearincome;
	
	@Override
	public String toString() {
		return "ZiChanzongjiResponse [monthincome=" + monthincome + ", yearincome=" + yearincome + "]";
	}

	

}
