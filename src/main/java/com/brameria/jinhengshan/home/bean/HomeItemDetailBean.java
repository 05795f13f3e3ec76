/*
 * Serializable detail record for one product. It carries the same string fields as HomeItemBean
 * except createtime and position, plus type and four label fields. It defines no equals or
 * hashCode, so instances compare by identity, and toString prints every instance field.
 */
package com.brameria.jinhengshan.home.bean;

import java.io.Serializable;

public class HomeItemDetailBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after changes that
	 * Java serialization treats as compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	public String title; 		// 标题
	public String aggregate;	// 总金额
	public String remaining; 	// 剩余可投资
	public String orders;		// 项目期数

	public String investtime;	// 投资期限
	public String profit; 		// 利率
	public String profittype;	// 收益方式
	public String jindu;		// 投资进度
	public String originalterm;	// 原始期限
	public String surplus;		// 剩余期限
	public String deadline;		// 到期支付方式
	public String insurance;	// 是否加入保险方式
	public String bespeaks;		// 是否预约加息

	public String detailed;		// 详细介绍
	public String document;		// 相关文件
	public String repayment;	// 还款来源

	public String interflowid;	// 交流id
	public String state;		// 标的状态
	public String projectid;	// 项目id

	public String nowtime;		// 当前时间，年月日时分秒
	public String currentdate; //当前时间
	public String amount ;		//理财产品中的
	public String money;		//购买的产品

	public String startinvest; //开始购买

	public String grade;
	public String type;

	public String labela;
	public String labelb;
	public String labelc;
	public String labeld;

	public String maturetime;	//购买时间
	public String updatetime;
	public String repaymenttime;
	public String userid;


	@Override
	public String toString() {
		return "HomeItemDetailBean [id=" + id + ", title=" + title + ", profit="
				+ profit + ", amount=" + amount + ", investtime=" + investtime
				+ ", aggregate=" + aggregate + ", deadline=" + deadline + ", grade=" + grade
				+ ", remaining=" + remaining + ", labela=" + labela + ", labelb=" + labelb + ", labelc=" + labelc + ", labeld=" + labeld
				+ ", bespeaks=" + bespeaks + ", orders=" + orders + ", startinvest=" + startinvest + ", interflowid=" + interflowid + ", jindu=" + jindu
				+ ", insurance=" + insurance + ", repayment=" + repayment + ", state=" + state + ", type=" + type
				+ ", maturetime=" + maturetime + ", nowtime=" + nowtime + ", currentdate=" + currentdate + ", updatetime=" + updatetime
				+ ", repaymenttime=" + repaymenttime + ", userid=" + userid + ", projectid=" + projectid + ", originalterm=" + originalterm
				+ ", surplus=" + surplus + ", money=" + money + ", profittype=" + profittype + ", detailed=" + detailed + ", document=" + document + "]";
	}
}
