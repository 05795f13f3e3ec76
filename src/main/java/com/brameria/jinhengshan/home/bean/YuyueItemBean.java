/*
 * Serializable reservation entry read by YuyueRenshuAdapter, which shows actualmoney whenever
 * investmoney is null or empty.
 */
package com.brameria.jinhengshan.home.bean;

import java.io.Serializable;

/**
 * 预约人数和预约详情列表
 * 
 */
public class YuyueItemBean implements Serializable {

	private static final long serialVersionUID = -9061575259250674097L;

	public String id;
	public String name;	//预约用户昵称
	public String createtime;	//预约时间
	public String investmoney;	//预约金额
	public String actualmoney;	//实际金额

	@Override
	public String toString() {
		// Prints four of the five fields; actualmoney is not included.
		return "YuyueItemBean [id=" + id + ", name=" + name + ", createtime="
				+ createtime + ", investmoney=" + investmoney +  "]";
	}
}
