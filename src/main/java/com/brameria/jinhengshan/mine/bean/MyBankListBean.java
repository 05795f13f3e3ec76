/*
 * Serializable holder with the same fields as BankListBean except bankname and slideView; toString
 * prints all five string fields.
 */
package com.brameria.jinhengshan.mine.bean;

import java.io.Serializable;

public class MyBankListBean implements Serializable {

	private static final long serialVersionUID = -3782443300751347495L;

	public String id;
	public String userid;
	public String accountholder;
	public String bankcard;
	public String bankid;
	
	
	@Override
	public String toString() {
		return "MyBankListBean [id=" + id + ", userid=" + userid
				+ ", accountholder=" + accountholder + ", bankcard=" + bankcard
				+ ", bankid=" + bankid + "]";
	}
	
}
