/*
 * Empty response type that adds only a serialization id to BaseResponse.
 */
package com.brameria.jinhengshan.framework.uploadimage;

import com.brameria.jinhengshan.framework.bean.BaseResponse;

public class PublishResponse extends BaseResponse {

	private static final long serialVersionUID = -7280159653638982409L;

}
