/*
 * Plain holder of four public string fields, with no behaviour.
 */
package com.brameria.jinhengshan.mine.bean;

public class MyJiFenItem {

	public String credit;

	public String fashion;

	public String gaintime;

	public String status;
	
}
