/*
 * Serializable holder of nine string fields, including a validity window kept as the raw strings
 * validbegtime and validendtime. The fixed serialVersionUID keeps serialized instances readable
 * after compatible edits to the class, and toString prints every field.
 */
package com.brameria.jinhengshan.mine.bean;

import java.io.Serializable;

public class MyYouHuiJuanItem implements Serializable {

	private static final long serialVersionUID = 1842062237830666839L;
	public String resultdata;
	public String couponid;
	public String price;
	public String validbegtime;
	public String validendtime;
	public String details;
	public String instructions;
	public String createtime;
	public String id;

	@Override
	public String toString() {
		return "MyYouHuiJuanItem [resultdata=" + resultdata + ", couponid="
				+ couponid + ", price=" + price + ", validbegtime="
				+ validbegtime + ", validendtime=" + validendtime
				+ ", details=" + details + ", instructions=" + instructions
				+ ", createtime=" + createtime + ", id=" + id + "]";
	}

}
