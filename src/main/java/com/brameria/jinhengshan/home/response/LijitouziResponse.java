/*
 * Response type with two string payloads, jsp and data; toString prints both, in that order.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;

public class LijitouziResponse extends BaseResponse {

	@Override
	public String toString() {
		return "LijitouziResponse [jsp=" + jsp + ", data=" + data + "]";
	}

	private static final long serialVersionUID = 1L;

	public String jsp;
	public String data;
}
