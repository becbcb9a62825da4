/*
 * Reports whether a server reply succeeded, with an error message for when it did not.
 */
package com.garvolix.lib.http;

/**
 * 服务器返回结果
 */
public interface IHttpResult {
	boolean isOk();

	String errorMsg();
}
