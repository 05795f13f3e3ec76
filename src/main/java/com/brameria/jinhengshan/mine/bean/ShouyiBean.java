/*
 * Plain holder of seven string fields. ZiChanZongJiAdapter shows title, profitendtime, investmoney
 * and userprofit, and toString prints all seven.
 */
package com.brameria.jinhengshan.mine.bean;

public class ShouyiBean {

	public String deadline;
	public String id;
	public String investmoney;
	public String profit;
	public String profitendtime;
	public String title;
	public String userprofit;

	
	@Override
	public String toString() {
		return "ZiChanBean [deadline=" + deadline + ", id=" + id
				+ ", investmoney=" + investmoney + ", profit=" + profit
				+ ", profitendtime=" + profitendtime + ", title=" + title
				+ ", userprofit=" + userprofit + "]";
	}
	
}
