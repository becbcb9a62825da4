/*
 * Callback that receives the finished command together with its result state and response data.
 */
package com.garvolix.lib.http;

/**
 * 请求完成回调
 */
public interface ICompleteListener {
	void complete(HttpCommand command, HttpCommand.HttpResult result);
}
