/*
 * Builds the JSON POST command to "/user" that updates the user profile. It passes true as the
 * extra base-class flag and reads the reply with a TextResponseHandler into a plain
 * BaseHttpResponse. The KEY constants are the parameter names callers fill in. They are sent
 * exactly as written, so a spelling such as "gendar" is part of the request format and must match
 * the server.
 */
package com.galvenex.osta.http.user.updateUser;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.JsonRequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpJsonPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;
import com.galvenex.osta.http.user.getUser.GetUserResult;

public class UpdateUserCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/user";

	public static final String KEY_AVATARURL = "avatarUrl";
	public static final String KEY_NAME = "name";
	public static final String KEY_MOBILENUMBER = "mobileNumber";
	public static final String KEY_GENDAR = "gendar";
	public static final String KEY_IDENTITY = "identity";
	public static final String KEY_IDENTITYIMAGEFRONTURL = "identityImageFrontUrl";
	public static final String KEY_IDENTITYIMAGEBACKURL = "identityImageBackUrl";

	public static UpdateUserCmd create(Context context, String version, JsonRequestParameters params) {
		return new UpdateUserCmd(context, version, CMD_URL, params);
	}

	public UpdateUserCmd(Context context, String version, String url, JsonRequestParameters params) {
		// Unlike LoginCmd, this command passes the extra true argument to the base constructor.
		super(context, version, url, params, true);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		// A text handler is used here in place of the base default, so the reply body arrives as
		// text for the response to parse.
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		// A generic response is enough, because the target class comes from getResultClass.
		return new BaseHttpResponse<>();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// The reply is parsed into the same result type that the get-user call uses.
		return GetUserResult.class;
	}
}
