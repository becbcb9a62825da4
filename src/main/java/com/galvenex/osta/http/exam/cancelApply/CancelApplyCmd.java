/*
 * Builds the POST request to /exam/cancel, with the exam to cancel given under KEY_EXAMID in the
 * parameters. Its response text goes to a TextResponseHandler. Unlike the other commands here, it
 * overrides neither newResponse nor getResultClass, so result parsing is left to BaseHttpPostCmd.
 */
package com.galvenex.osta.http.exam.cancelApply;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpPostCmd;

public class CancelApplyCmd extends BaseHttpPostCmd {
	private static final String CMD_URL = "/exam/cancel";
	
	public static final String KEY_EXAMID = "examId";
	public static CancelApplyCmd create(Context context, String version, RequestParameters params){
		return new CancelApplyCmd(context, version, CMD_URL, params);
	}
	
	protected CancelApplyCmd(Context context, String version, String cmd, RequestParameters params){
		super(context, version, cmd, params,true);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
}
