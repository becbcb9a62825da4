/*
 * Describes the JSON POST request to /exam/verify. This class overrides only the URL action, so
 * the handler, response and result type come from BaseHttpJsonPostCmd.
 */
package com.galvenex.osta.http.user.examVerify;

import android.content.Context;

import com.garvolix.lib.http.JsonRequestParameters;
import com.galvenex.osta.http.base.BaseHttpJsonPostCmd;

public class ExamVerifyCmd extends BaseHttpJsonPostCmd {
	
	private static final String CMD_URL = "/exam/verify";

	public static ExamVerifyCmd create(Context context, String version, JsonRequestParameters params) {
		return new ExamVerifyCmd(context, version, CMD_URL, params);
	}
	
	protected ExamVerifyCmd(Context context, String version, String cmd_url, JsonRequestParameters params) {
		super(context, version, cmd_url, params, true);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	/**
	 * Parameter names that callers put into the JsonRequestParameters given to create.
	 */
	public static final String KEY_LIBRARYID = "libraryId";
	public static final String KEY_VERSION = "version";
}
