/*
 * Serializable holder of ten string fields for one row of the MyYueAdapter list; toString prints
 * them all.
 */
package com.brameria.jinhengshan.mine.bean;

import java.io.Serializable;

public class MyYueListBean implements Serializable {

	private static final long serialVersionUID = 694455308860791369L;
	public String id;
	/**
	 * MyYueAdapter reads type as "1" to "4" and paytype as "1" or "2", and shows empty text for
	 * any other code.
	 */
	public String type;
	public String paytime;
	public String paytype;
	public String money;
	public String surplus;
	public String status;
	public String projectid;
	public String fundid;
	public String attornid;

	@Override
	public String toString() {
		return "MyYueListBean [id=" + id + ", type=" + type + ", paytime="
				+ paytime + ", paytype=" + paytype + ", money=" + money
				+ ", surplus=" + surplus + ", status=" + status
				+ ", projectid=" + projectid + ", fundid=" + fundid
				+ ", attornid=" + attornid + "]";
	}
}
