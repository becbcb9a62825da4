/*
 * Wraps a library-specific handler object of type T so commands can pass it to the HTTP client.
 */
package com.garvolix.lib.http;

/**
 * 包装交给AsyncHttpClient的响应处理器
 */
public interface IResponseHandler<T> {
	T getResponseHandler();
}
