/*
 * Builds the JSON POST request that submits an exam application to the /exam/apply path. Callers
 * fill a JsonRequestParameters object using the KEY_ constants and pass it to create, and the base
 * command sends it. The response text goes through a TextResponseHandler and is parsed into a
 * BaseHttpResponse whose result type is ApplyResult.
 */
package com.galvenex.osta.http.exam.apply;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.JsonRequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpJsonPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class ApplyCmd extends BaseHttpJsonPostCmd {
	private static final String CMD_URL = "/exam/apply";
	
	/**
	 * These are the key names for the JSON request body. Each string is sent as written, so
	 * changing one changes the field the server receives.
	 */
	public static final String KEY_NAME = "name";
	public static final String KEY_BIRTHDATE = "birthDate";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_ID = "id";
	public static final String KEY_GENDAR = "gendar";
	public static final String KEY_WORKYEAR = "workYear";
	public static final String KEY_RACE = "race";
	public static final String KEY_PARTY = "party";
	public static final String KEY_COMPANY = "company";
	public static final String KEY_REMARKS = "remarks";
	public static final String KEY_EXAMCENTERID = "examCenterId";
	public static final String KEY_EXAMCENTERNAME = "examCenterName";
	public static final String KEY_RESIDENCEADDRESS = "residenceAddress";
	public static final String KEY_EDUCATION = "education";
	public static final String KEY_PROFESSION = "profession";
	public static final String KEY_PROFESSIONLEVEL = "professionLevel";
	public static final String KEY_EXAMTYPE = "examType";
	public static final String KEY_PRECERTIFICATION = "preCertification";
	public static final String KEY_PREAPPLICATION = "preApplication";
	public static final String KEY_SOURCE = "source";
	public static final String KEY_LIBRARYID = "libraryid";
	/**
	 * Always uses CMD_URL as the command path, so callers cannot point this command at another
	 * endpoint.
	 */
	public static ApplyCmd create(Context context, String version, JsonRequestParameters params){
		return new ApplyCmd(context, version, CMD_URL, params);
	}
	
	protected ApplyCmd(Context context, String version, String cmd, JsonRequestParameters params){
		super(context, version, cmd, params,true);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}
	/**
	 * The type parameter here must match the class returned by getResultClass, since both describe
	 * the same response.
	 */
	@Override
	protected IResponse<?> newResponse() {
		return new BaseHttpResponse<ApplyResult>();
	}
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	/**
	 * Returns ApplyResult, the type that ApplyComplete casts the finished response object to.
	 */
	@Override
	public Class<?> getResultClass() {
		return ApplyResult.class;
	}
}
