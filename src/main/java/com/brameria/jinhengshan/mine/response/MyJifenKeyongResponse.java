/*
 * Reply holder carrying one MyJifenKeyongBean, not a list, in the public field resultdata;
 * toString prints it, or null when unset.
 */
package com.brameria.jinhengshan.mine.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.mine.bean.MyJifenKeyongBean;

public class MyJifenKeyongResponse extends BaseResponse {

	private static final long serialVersionUID = 6755644701878811557L;

	public MyJifenKeyongBean resultdata;

	@Override
	public String toString() {
		return "MyJifenKeyongResponse [resultdata=" + resultdata + "]";
	}

	

}
