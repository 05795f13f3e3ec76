/*
 * Holds the about-us logo, website, phone and introduction text, with a toString listing all four.
 */
package com.brameria.jinhengshan.more.bean;

public class AboutUsBean {
	public String logo;
	public String website;
	public String phone;
	public String introduce;
	@Override
	public String toString() {
		return "AboutUsBean [logo=" + logo + ", website=" + website + ", phone=" + phone + ", introduce=" + introduce
				+ "]";
	}
	
}
