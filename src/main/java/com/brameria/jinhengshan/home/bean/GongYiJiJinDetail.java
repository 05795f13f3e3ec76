/*
 * Holds one public-benefit fund's detail as a serializable record: name, participant count, detail
 * address, order, interflow id and a list of HomePagerItem images. toString prints every instance
 * field.
 */
package com.brameria.jinhengshan.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公益基金详情Aixin
 */
public class GongYiJiJinDetail implements Serializable{

	private static final long serialVersionUID = 1L;

	public String id;
	public String fundname;	//公益基金名称
	public String quantity;	//参与公益基金人数
	public String fundurl;	//公益基金详情地址
	/**
	 * This list is serialized along with the detail, so its HomePagerItem elements must be
	 * Serializable too, which they are.
	 */
	public List<HomePagerItem> datalist;
	public String order;	//排序
	public String interflowid;

	@Override
	public String toString() {
		return "GongYiJiJinDetail [id=" + id + ", fundname=" + fundname + ", quantity=" + quantity
				+ ", fundurl=" + fundurl + ", datalist=" + datalist + ", order=" + order
				+ ", interflowid=" + interflowid +"]";
	}

}
