/*
 * Builds the GET request that fetches the exam plan list from /exam/list. The response text goes
 * through a TextResponseHandler into a BaseHttpResponse typed to ApplyListResult.
 */
package com.galvenex.osta.http.exam.applyList;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpGetCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class ApplyListCmd extends BaseHttpGetCmd{
	private static final String CMD_URL = "/exam/list";
	/**
	 * Always binds this command to CMD_URL, the same value getUrlAction returns.
	 */
	public static ApplyListCmd create(Context context, String version, RequestParameters params){
		return new ApplyListCmd(version, CMD_URL, params);
	}
	
	protected ApplyListCmd(String version, String cmd, RequestParameters params){
		super(version, cmd, params,true);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}
	@Override
	protected IResponse<?> newResponse() {
		return new BaseHttpResponse<ApplyListResult>();
	}
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	/**
	 * Returns ApplyListResult, matching the type used in newResponse, so the list is parsed into
	 * the class that ApplyListComplete casts to.
	 */
	@Override
	public Class<?> getResultClass() {
		return ApplyListResult.class;
	}
}
