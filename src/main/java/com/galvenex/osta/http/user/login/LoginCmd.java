/*
 * Builds the JSON POST command for the "/account/auth" endpoint. The base command sends the
 * request, newResponse supplies a LoginResponse to parse the reply, and getResultClass tells the
 * parser to build a LoginResult. Callers put the login number in the parameters under
 * KEY_USER_NAME.
 */
package com.galvenex.osta.http.user.login;

import android.content.Context;

import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.JsonRequestParameters;
import com.galvenex.osta.http.base.BaseHttpJsonPostCmd;

public class LoginCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/account/auth";

	/**
	 * Parameter key for the login number; its value "mobileNum" must match what the endpoint
	 * expects.
	 */
	public static final String KEY_USER_NAME = "mobileNum";

	public static LoginCmd create(Context context, String version,
			JsonRequestParameters params) {
		return new LoginCmd(context, version, CMD_URL, params);
	}

	public LoginCmd(Context context, String version, String url,
			JsonRequestParameters params) {
		super(context, version, url, params);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new LoginResponse();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return LoginResult.class;
	}
}
