/*
 * Holds a bank-related reply: whatever BaseResponse carries, plus one public list, datalist, of
 * BankListBean entries.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.mine.bean.BankListBean;

import java.util.List;

/**
 * 
 * 银行相关接口
 * 
 */

public class BankListResponse extends BaseResponse {

	private static final long serialVersionUID = -8734217635633126640L;

	public List<BankListBean> datalist;

}
