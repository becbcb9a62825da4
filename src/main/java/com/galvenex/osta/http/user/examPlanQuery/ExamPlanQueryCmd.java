/*
 * Describes the POST request to /exam/plan/query. create supplies the path, a text response
 * handler reads the reply into a generic response, and the reported result class,
 * ExamPlanQueryResult, is the type ExamPlanQueryComplete casts its result to.
 */
package com.galvenex.osta.http.user.examPlanQuery;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class ExamPlanQueryCmd extends BaseHttpPostCmd {
	
	private static final String CMD_URL = "/exam/plan/query";

	
	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler(){
		return new TextResponseHandler(this);
	}
	
	@Override
	protected IResponse<?> newResponse() {
		return new BaseHttpResponse<Object>();
	}
	
	public static ExamPlanQueryCmd create(Context context, String version, RequestParameters params) {
		// The constructor is protected, so callers go through this factory, which always uses
		// CMD_URL as the path.
		return new ExamPlanQueryCmd(context, version, CMD_URL, params);
	}
	
	protected ExamPlanQueryCmd(Context context, String version, String cmd_url, RequestParameters params) {
		super(context, version, cmd_url, params, true);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	@Override
	public Class<?> getResultClass() {
		return ExamPlanQueryResult.class;
	}
	
	/**
	 * Request parameter name for the library id.
	 */
	public static final String KEY_LIBRARYID = "libraryId";
}
