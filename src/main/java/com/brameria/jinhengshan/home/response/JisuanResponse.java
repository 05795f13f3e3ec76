/*
 * Response type whose payload is a single string in data; toString reports only that string.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;

public class JisuanResponse extends BaseResponse{

	@Override
	public String toString() {
		return "JisuanResponse [data=" + data + "]";
	}

	private static final long serialVersionUID = 205605976046116200L;
	public String data;

}
