/*
 * Used for replies with no payload, as produced by SubBaseParser.
 */
package com.brameria.jinhengshan.framework.bean;

/**
 * 只有code和msg的返回结果
 */
public class SubBaseResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
}
