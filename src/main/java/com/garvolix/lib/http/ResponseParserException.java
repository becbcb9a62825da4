/*
 * Checked exception thrown by IResponse.parse; it carries no message or cause.
 */
package com.garvolix.lib.http;

/**
 * 响应解析失败
 */
public class ResponseParserException extends Exception {
	private static final long serialVersionUID = 1L;
}
