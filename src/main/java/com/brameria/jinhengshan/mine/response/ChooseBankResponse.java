/*
 * Adds a single public list named datalist, holding ChooseBankBean entries, to the fields
 * inherited from BaseResponse.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.mine.bean.ChooseBankBean;

import java.util.List;

/**
 * 选择银行列表响应实体类
 * 
 */

public class ChooseBankResponse extends BaseResponse {

	private static final long serialVersionUID = -862869211944375110L;

	public List<ChooseBankBean> datalist;
}
