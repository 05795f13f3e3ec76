/*
 * Turns an upload reply into an UpLoadingImageResponse by having fastjson bind the whole JSON text
 * to its fields. Any parse exception is printed and the method then returns null.
 */
package com.brameria.jinhengshan.framework.uploadimage;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.framework.parser.BaseParser;

public class UpLoadingImageParser extends BaseParser<UpLoadingImageResponse> {

	@Override
	public UpLoadingImageResponse parse(String json) {
		UpLoadingImageResponse response = null;
		try {
			response = JSONObject.parseObject(json, UpLoadingImageResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
