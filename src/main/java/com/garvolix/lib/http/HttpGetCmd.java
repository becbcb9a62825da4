/*
 * Runs a GET for an HttpCommand subclass. onExecute logs the parameters and URL, puts the
 * command's response handler into synchronous mode, and issues the request through the client,
 * with or without query parameters.
 */
package com.garvolix.lib.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.galvenex.osta.http.base.HttpLog;

public abstract class HttpGetCmd extends HttpCommand {
	
	private RequestParameters mRequestParam = null;
	
	public HttpGetCmd(String version, String url, RequestParameters params) {
		super(version);
		mRequestParam = params;
	}

	@Override
	protected void onExecute(Object executeParam) {
		AsyncHttpClient client = getAsyncHttpClient();
		RequestParams params = getRequestParam();
		if (params != null) {
			HttpLog.requestBody(params.toString());
		}
		HttpLog.requestUrl(getUrl());
		final ResponseHandlerInterface respHandler = (ResponseHandlerInterface)getResponseHandler().getResponseHandler();
		// Synchronous mode makes the handler's callbacks run on the calling thread instead of
		// being posted to a Looper, so the result arrives on the thread that runs onExecute.
		respHandler.setUseSynchronousMode(true);
		if(params == null) {
			client.get(getUrl(), respHandler);
		} else {
			client.get(getUrl(), getRequestParam(), respHandler);
		}
	
	}

	/**
	 * Subclasses may override this to supply parameters at execute time, and a null return sends
	 * the bare URL.
	 */
	protected RequestParameters getRequestParam() {
		return mRequestParam;
	}
}
