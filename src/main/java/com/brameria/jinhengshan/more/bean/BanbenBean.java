/*
 * Carries version-check data; MoreFragment reads version and downloadaddr from it.
 */
package com.brameria.jinhengshan.more.bean;

public class BanbenBean {

	public String resultdata;
	public String downloadaddr;
	public String version;
}
