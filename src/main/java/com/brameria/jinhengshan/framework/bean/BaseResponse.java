/*
 * Holds the code and msg fields filled by JSON parsing; subclasses add the payload fields of each
 * reply.
 */
package com.brameria.jinhengshan.framework.bean;

import java.io.Serializable;

/**
 * 服务器返回的公共部分：code为"0"时表示成功，msg为提示信息
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;
	public String msg;
}
