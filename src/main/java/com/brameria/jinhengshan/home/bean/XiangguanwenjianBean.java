/*
 * Serializable holder for a single document string, which toString prints.
 */
package com.brameria.jinhengshan.home.bean;

import java.io.Serializable;

/**
 * 项目信息详情
 * 
 */
public class XiangguanwenjianBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String document;

	@Override
	public String toString() {
		return "XiangguanwenjianBean [document=" + document + "]";
	}
}
