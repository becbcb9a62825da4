/*
 * Runs a POST whose body is the request parameters serialized to JSON. onExecute puts the response
 * handler into synchronous mode. It then posts either a bare request or a UTF-8 StringEntity that
 * Gson builds from the parameter map.
 */
package com.garvolix.lib.http;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.http.base.HttpLog;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;

public abstract class HttpJsonPostCmd extends HttpCommand {
	
	private JsonRequestParameters mRequestParam = null;
	
	public HttpJsonPostCmd(Context context, String version, String url, JsonRequestParameters params) {
		super(version);
		mRequestParam = params;
	}
	
	protected JsonRequestParameters getRequestParam() {
		return mRequestParam;
	}

	@Override
	protected void onExecute(Object executeParam) {
		AsyncHttpClient client = getAsyncHttpClient();
		JsonRequestParameters params = getRequestParam();
		final ResponseHandlerInterface respHandler = (ResponseHandlerInterface)getResponseHandler().getResponseHandler();
		//同步调用
		respHandler.setUseSynchronousMode(true);
		String url = getUrl();
		HttpLog.requestUrl(getUrl());
		if(params == null) {
			client.post(url, respHandler);
		} else {
			try {
				// Serializing also logs the body. If building the entity throws, the exception is
				// only printed and no request is made.
				StringEntity entity = new StringEntity(toJosnString(params), "UTF-8");
				entity.setContentType("application/json;charset=UTF-8");
				// The application context is used here rather than executeParam, so this path
				// needs no Context from the caller.
				client.post(BaseApplication.getContext(), url, entity, "application/json;charset=UTF-8", respHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	protected HttpEntity getEntity() {
		return null;
	}
	
	protected String getContentType() {
		return null;
	}
	
	/**
	 * Builds a new Gson on each call to serialize the parameter map, and logs the result as the
	 * request body before returning it.
	 */
	private String toJosnString(JsonRequestParameters params) throws JSONException{
		Gson gson = new Gson();
		String result = gson.toJson(params.getParamsMap());
		HttpLog.requestBody(result);
		return result;
	}
}
