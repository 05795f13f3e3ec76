/*
 * Bundles what one call needs: the interface definition (path, method, retries), the form
 * parameters and the parser for the reply. HttpRequestAsyncTask and UpLoadImageHelper only read
 * these three values.
 */
package com.brameria.jinhengshan.framework.network;

import java.util.Map;

import com.brameria.jinhengshan.framework.parser.BaseParser;

/**
 * 一次接口请求：接口、参数（auth和info）和解析器
 */
public class Request {

	private ServerInterfaceDefinition serverInterfaceDefinition;
	private Map<String, String> params;
	private BaseParser<?> parser;

	public Request(ServerInterfaceDefinition serverInterfaceDefinition, Map<String, String> params, BaseParser<?> parser) {
		this.serverInterfaceDefinition = serverInterfaceDefinition;
		this.params = params;
		this.parser = parser;
	}

	public ServerInterfaceDefinition getServerInterfaceDefinition() {
		return serverInterfaceDefinition;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public BaseParser<?> getParser() {
		return parser;
	}
}
