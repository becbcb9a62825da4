/*
 * Builds the GET request for the exam center list at /examcenter/list. It handles the reply as
 * text and parses it into a BaseHttpResponse typed to ExamCenterListResult.
 */
package com.galvenex.osta.http.exam.examCenterList;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpGetCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class ExamCenterListCmd extends BaseHttpGetCmd{
	private static final String CMD_URL = "/examcenter/list";
	/**
	 * Always binds to CMD_URL, which getUrlAction also returns. The context parameter is not
	 * forwarded to the GET base constructor.
	 */
	public static ExamCenterListCmd create(Context context, String version, RequestParameters params){
		return new ExamCenterListCmd(version, CMD_URL, params);
	}
	
	protected ExamCenterListCmd(String version, String cmd, RequestParameters params){
		super(version, cmd, params,true);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}
	@Override
	protected IResponse<?> newResponse() {
		return new BaseHttpResponse<ExamCenterListResult>();
	}
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	/**
	 * Must name the same class that newResponse uses and that ExamCenterListComplete casts to.
	 */
	@Override
	public Class<?> getResultClass() {
		return ExamCenterListResult.class;
	}
}
