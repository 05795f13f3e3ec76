/*
 * Callers cast parse's result, so T must match what they expect.
 */
package com.brameria.jinhengshan.framework.parser;

/**
 * 把服务器返回的json解析成对象
 */
public abstract class BaseParser<T> {

	public abstract T parse(String json);
}
