/*
 * Response type wrapping one XiangxixinxiBean in data; toString prints that bean and nothing
 * inherited from BaseResponse.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.home.bean.XiangxixinxiBean;

public class XiangxixinxiResponse extends BaseResponse{

	@Override
	public String toString() {
		return "XiangxixinxiResponse [data=" + data + "]";
	}

	private static final long serialVersionUID = 1L;
	public XiangxixinxiBean data;

}
