/*
 * Response whose only own field, resultData, holds an AboutUsBean; toString prints just that
 * field, not the inherited BaseResponse state.
 */
package com.brameria.jinhengshan.more.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.more.bean.AboutUsBean;

/**
 * 关于我们的response
 * 
 */
public class AboutUsResponse extends BaseResponse {

	private static final long serialVersionUID = 6017046790385650347L;
	
	public AboutUsBean resultData;

	@Override
	public String toString() {
		return "AboutUsResponse [resultData=" + resultData + "]";
	}
	
	
	
	
}
