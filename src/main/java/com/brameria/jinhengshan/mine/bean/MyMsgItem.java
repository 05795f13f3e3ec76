/*
 * Plain holder of seven string fields, including send, receive and overdue times; toString prints
 * every field except id.
 */
package com.brameria.jinhengshan.mine.bean;

public class MyMsgItem {

	public String id;
	public String resultdata;
	public String sendtime;
	public String receivetime;
	public String status;
	public String content;
	public String overduetime;

	@Override
	public String toString() {
		return "MyMsgItem [resultdata=" + resultdata + ", sendtime="
				+ sendtime + ", receivetime=" + receivetime + ", status="
				+ status + ", content=" + content + ", overduetime="
				+ overduetime + "]";
	}
}
