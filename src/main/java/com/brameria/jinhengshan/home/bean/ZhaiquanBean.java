package com.brameria.jinhengshan.home.bean;

import java.io.Serializable;

/**
 * 债权
 *
 */
public class ZhaiquanBean implements Serializable {
	private static final long serialVersionUID = -6600471441829287209L;

	/**
	 * Field names repeat a subset of HomeItemBean's; this class overrides no toString, equals or
	 * hashCode, so instances compare by identity.
	 */
	public String id;
	public String title; 		// 标题
	public String orders;		// 项目期数

	public String investtime;	// 投资期限
	public String profit; 		// 利率
	public String profittype;	// 收益方式
	public String originalterm;	// 原始期限
	public String surplus;		// 剩余期限
	public String deadline;		// 到期支付方式
	public String insurance;	// 是否加入保险方式 ,1：加入，2：不加入


	public String detailed;		// 详细介绍
	public String document;		// 相关文件
	public String repayment;	// 还款来源

	public String interflowid;	// 交流id
	public String projectid;	// 项目id

	public String money;		//购买的产品

	public String grade;
	public String maturetime;	//购买时间
	public String userid;

}
