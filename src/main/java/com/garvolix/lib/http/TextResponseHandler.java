/*
 * Adapts the library's text response handler to a command. The success and failure callbacks each
 * wrap the decoded body string in an HttpResult with the matching state and pass it to the
 * command's onResult. The status code, headers and throwable are not forwarded, so listeners see
 * only the state and the text.
 */
package com.garvolix.lib.http;

import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 以文本接收响应，交给命令的完成监听
 */
public class TextResponseHandler implements IResponseHandler<ResponseHandlerInterface> {

	private HttpCommand mCommand;
	private TextHttpResponseHandler mHandler;

	public TextResponseHandler(HttpCommand command) {
		mCommand = command;
		// Response bodies are decoded as UTF-8 text.
		mHandler = new TextHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				mCommand.onResult(new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_SUCCESS,
						responseString));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				mCommand.onResult(new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_FAILED,
						responseString));
			}
		};
	}

	@Override
	public ResponseHandlerInterface getResponseHandler() {
		return mHandler;
	}
}
