/*
 * Runs a form POST for an HttpCommand subclass in one of two request shapes. Without an entity it
 * posts the URL alone or with RequestParams. When a subclass overrides getEntity, it posts that
 * raw entity with the type from getContentType, and this path requires an Android Context as
 * executeParam.
 */
package com.garvolix.lib.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.galvenex.osta.http.base.HttpLog;

import org.apache.http.HttpEntity;

public abstract class HttpPostCmd extends HttpCommand {
	
	private RequestParameters mRequestParam = null;
	
	public HttpPostCmd(String version, String url, RequestParameters params) {
		super(version);
		mRequestParam = params;
	}
	
	protected RequestParameters getRequestParam() {
		return mRequestParam;
	}

	@Override
	protected void onExecute(Object executeParam) {
		AsyncHttpClient client = getAsyncHttpClient();
		RequestParams params = getRequestParam();
		HttpEntity entity = getEntity();
		final ResponseHandlerInterface respHandler = (ResponseHandlerInterface)getResponseHandler().getResponseHandler();
		respHandler.setUseSynchronousMode(true);
		if (params != null) {
			HttpLog.requestBody(params.toString());
		}
		HttpLog.requestUrl(getUrl());
		// The entity check comes first, so an overridden getEntity wins over any parameters, which
		// are then only logged.
		if(entity == null) {
			if(params == null) {
				client.post(getUrl(), respHandler);
			} else {
				client.post(getUrl(), getRequestParam(), respHandler);
			}
		}else {
			// Checked before the cast, so a missing Context fails with a clear message instead of
			// a null reaching the client.
			if(executeParam == null) {
				throw new IllegalArgumentException("Must have android.context as executeParam");
			}
			
			client.post((Context)executeParam, getUrl(), entity, getContentType(), respHandler);
		}
	}
	
	/**
	 * Returning null keeps the form path; subclasses override this together with getContentType to
	 * send a custom body.
	 */
	protected HttpEntity getEntity() {
		return null;
	}
	
	protected String getContentType() {
		return null;
	}
}
