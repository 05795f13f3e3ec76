/*
 * Serializable record for one fund-list entry. GongyijijinAdapter reads its picture, fundname,
 * synopsis and quantity, and toString prints all seven instance fields.
 */
package com.brameria.jinhengshan.home.bean;

import java.io.Serializable;

/**
 * 公益基金列表
 *
 */
public class GongyijijinBean implements Serializable {
	private static final long serialVersionUID = -1801132474455745057L;

	public String id;
	public String fundname;
	public String quantity;
	public String picture;
	public String fundurl;
	public String instime;
	public String synopsis;


	@Override
	public String toString() {
		return "GongyijijinBean [id=" + id + ", fundname=" + fundname
				+ ", quantity=" + quantity + ", picture=" + picture + ", fundurl=" + fundurl
				+ ", instime=" + instime + ", synopsis=" + synopsis +"]";
	}

}
