/*
 * Response type whose one public field, data, carries a single GongYiJiJinDetail object on top of
 * the inherited BaseResponse fields.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.home.bean.GongYiJiJinDetail;

public class GongYiJiJinDetailResponse extends BaseResponse{

	private static final long serialVersionUID = 6781509392958816920L;

	public GongYiJiJinDetail data;
}
