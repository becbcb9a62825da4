/*
 * Parses raw response data into a typed result, which getResult then returns; parse reports
 * failure by throwing ResponseParserException.
 */
package com.garvolix.lib.http;

/**
 * 解析响应文本得到的结果
 */
public interface IResponse<T> {
	T getResult();

	void parse(Object response, Class<T> cls) throws ResponseParserException;
}
