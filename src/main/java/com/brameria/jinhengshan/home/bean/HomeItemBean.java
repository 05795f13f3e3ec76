/*
 * Holds one product or owned-asset row as public string fields filled from the server, read by
 * HomeAdapter in both of its modes. Identity rests only on id and projectid: equals and hashCode
 * compare just that pair, with null-safe checks. Two beans with the same pair therefore match in
 * collections even when every other field differs.
 */
package com.brameria.jinhengshan.home.bean;

import java.io.Serializable;

public class HomeItemBean implements Serializable {

	private static final long serialVersionUID = -2088985539590731832L;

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
	public String insurance;	// 是否加入保险方式 ,1：加入，2：不加入
	public String bespeaks;		// 是否预约加息：1是，2否

	public String detailed;		// 详细介绍
	public String document;		// 相关文件
	public String repayment;	// 还款来源

	public String interflowid;	// 交流id
	public String state;		// 标的状态
	public String projectid;	// 项目id

	/**
	 * HomeAdapter compares nowtime with repaymenttime in the sale list, and currentdate with
	 * maturetime in the owned list.
	 */
	public String nowtime;		// 当前时间，年月日时分秒
	public String currentdate; 	//当前时间 数据库中时间
	public String amount ;		//理财产品中的
	public String money;		//购买的产品

	public String startinvest;
	public String grade;
	public String createtime; 	//满标时间
	public String maturetime;	//到期时间
	public String updatetime;	//更新时间
	public String repaymenttime;//回款时间
	public String userid;
	
	/**
	 * An int, so it defaults to 0 when unset; it takes no part in equals or hashCode.
	 */
	public int position;


	@Override
	public String toString() {
		return "HomeItemBean [id=" + id + ", title=" + title + ", profit="
				+ profit + ", amount=" + amount + ", investtime=" + investtime
				+ ", aggregate=" + aggregate + ", deadline=" + deadline + ", grade=" + grade
				+ ", remaining=" + remaining + ", bespeaks=" + bespeaks
				+ ", interflowid=" + interflowid + ", jindu=" + jindu
				+ ", orders=" + orders + ", state=" + state + ", projectid="
				+ projectid + ", currentdate=" + currentdate + ", createtime="
				+ createtime + ", userid=" + userid + ", originalterm="
				+ originalterm + ", surplus=" + surplus + ", money=" + money
				+ ", profittype=" + profittype + ", detailed=" + detailed
				+ ", document=" + document + ", insurance=" + insurance
				+ ", repayment=" + repayment + ", maturetime=" + maturetime
				+ ", nowtime=" + nowtime + ", updatetime=" + updatetime
				+ ", repaymenttime=" + repaymenttime
				+ ", startinvest=" + startinvest + ", position=" + position + "]";
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-based combination. With id and projectid both null, the result is
		// 31*(31*1+0)+0 = 961, so every bean lacking both hashes alike.
		final int prime = 31;
		int result = 1;
		result = prime * result + (id == null ? 0 : id.hashCode());
		result = prime * result + (projectid != null ? projectid.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// An exact class match rather than instanceof, so a subclass instance never equals a
		// HomeItemBean.
		if (getClass() != obj.getClass()) return false;
		HomeItemBean other = (HomeItemBean) obj;
		// Two null ids count as equal, so beans that both lack an id are still told apart by
		// projectid alone.
		if (id == null) {
			if (other.id != null) return false;
		} else if (!id.equals(other.id)) return false;
		if (projectid == null) {
			if (other.projectid != null) return false;
		} else if (!projectid.equals(other.projectid)) return false;
		return true;
	}
}
