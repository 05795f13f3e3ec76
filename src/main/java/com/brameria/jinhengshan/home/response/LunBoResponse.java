/*
 * Response type carrying a list of HomePagerItem entries in datalist; toString relies on the
 * list's own toString for its contents.
 */
package com.brameria.jinhengshan.home.response;

import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.home.bean.HomePagerItem;

import java.util.List;

public class LunBoResponse extends BaseResponse {

	private static final long serialVersionUID = 3299072615535769323L;

	public List<HomePagerItem> datalist;

	@Override
	public String toString() {
		return "LunBoResponse [datalist=" + datalist + "]";
	}

}
