/*
 * Serializable holder for a bank card entry's string fields plus a SlideView reference attached to
 * the entry.
 */
package com.brameria.jinhengshan.mine.bean;

import com.brameria.jinhengshan.mine.view.SlideView;

import java.io.Serializable;

public class BankListBean implements Serializable {

	private static final long serialVersionUID = 5707721299906296081L;

	public String id;
	public String userid;
	public String accountholder;
	public String bankcard;
	public String bankid;
	public String bankname;
	public SlideView slideView;

	@Override
	public String toString() {
		// slideView is left out, so the text covers only the six string fields.
		return "BankListBean [id=" + id + ", userid=" + userid
				+ ", accountholder=" + accountholder + ", bankcard=" + bankcard
				+ ", bankid=" + bankid + ", bankname=" + bankname + "]";
	}
	
	
}
