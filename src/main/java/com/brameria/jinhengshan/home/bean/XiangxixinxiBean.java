/*
 * Serializable holder for a single detailed string, which toString prints.
 */
package com.brameria.jinhengshan.home.bean;

import java.io.Serializable;

/**
 * 项目信息详情
 *
 */
public class XiangxixinxiBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String detailed;

	@Override
	public String toString() {
		return "XiangxixinxiBean [detailed=" + detailed + "]";
	}
}
