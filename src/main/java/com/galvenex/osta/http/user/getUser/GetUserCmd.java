/*
 * Describes the GET request to /user that fetches a UserEntity. It pairs a text response handler
 * with a generic response and reports GetUserResult, the type GetUserComplete casts its result to.
 */
package com.galvenex.osta.http.user.getUser;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpGetCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class GetUserCmd extends BaseHttpGetCmd {
	
	private static final String CMD_URL = "/user";

	
	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler(){
		return new TextResponseHandler(this);
	}
	
	@Override
	protected IResponse<?> newResponse() {
		return new BaseHttpResponse<Object>();
	}
	
	public static GetUserCmd create(Context context, String version, RequestParameters params){
		// The context argument is not passed on: the GET base class is built from version, path,
		// params and the flag alone. Unlike the POST commands, this constructor is public.
		return new GetUserCmd(version, CMD_URL, params);
	}
	
	public GetUserCmd(String version, String cmd_url, RequestParameters params) {
		super(version, cmd_url, params, true);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	@Override
	public Class<?> getResultClass() {
		return GetUserResult.class;
	}

}
