/*
 * Serializable record of a product's income-mode data: profit type, reservation flag, order and
 * interflow id, all as strings, with toString printing all four.
 */
package com.brameria.jinhengshan.home.bean;

import java.io.Serializable;

/**
 * 收益方式
 *
 */
public class ShouyifangshiBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String bespeaks;
	public String interflowid;
	public String orders;
	public String profittype;

	@Override
	public String toString() {
		return "ShouyifangshiBean [bespeaks=" + bespeaks + ", interflowid="
				+ interflowid + ", orders=" + orders + ", profittype="+ profittype + "]";
	}
}
