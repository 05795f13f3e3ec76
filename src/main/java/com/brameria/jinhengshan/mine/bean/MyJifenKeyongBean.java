/*
 * Plain holder of three public string fields; toString prints all three.
 */
package com.brameria.jinhengshan.mine.bean;

public class MyJifenKeyongBean {

	public String resultdata;
	public String credit;
	public String freeze;
	
	@Override
	public String toString() {
		return "MyJifenKeyongBean [resultdata=" + resultdata + ", credit="
				+ credit + ", freeze=" + freeze + "]";
	}
	
	
}
