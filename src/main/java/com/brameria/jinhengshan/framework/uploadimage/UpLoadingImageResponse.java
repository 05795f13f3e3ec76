/*
 * Response for an image upload that adds the returned head_url field to BaseResponse.
 */
package com.brameria.jinhengshan.framework.uploadimage;

import com.brameria.jinhengshan.framework.bean.BaseResponse;

public class UpLoadingImageResponse extends BaseResponse {

	private static final long serialVersionUID = 1747569043717239435L;

	public String head_url;

	@Override
	public String toString() {
		// Includes only head_url, not any fields inherited from BaseResponse.
		return "UpLoadingImageResponse [head_url=" + head_url + "]";
	}
	
	
}
