/*
 * Describes the exam submission request: a JSON POST to "/exam" whose response is read as text and
 * parsed into ExamResult. UserApiClient.exam builds it through create after it fills a
 * JsonRequestParameters. The KEY_ constants name the body fields that the client writes as literal
 * strings. ExamComplete then casts the parsed result back to ExamResult.
 */
package com.galvenex.osta.http.user.exam;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.JsonRequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpJsonPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class ExamCmd extends BaseHttpJsonPostCmd {
    /**
     * The path is used twice: create passes it to the constructor as the action, and getUrlAction
     * returns it again.
     */
    private static final String CMD_URL = "/exam";
    public static final String KEY_SCORE = "score";
    public static final String KEY_ANSWERS = "answers";
    public static final String KEY_userId = "userId";
    public static final String KEY_libraryId = "libraryId";
    public static final String KEY_duration = "duration";
    public static final String KEY_mobileNumber = "mobileNumber";
    public static final String KEY_FIRSTPHOTO = "firstPhoto";
    public static final String KEY_SECONDPHOTO = "secondPhoto";
    public static final String KEY_THIRDPHOTO = "thirdPhoto";
    public static final String KEY_FOURTHPHOTO = "fourthPhoto";

    /**
     * Only the parameters vary between calls; the path is always CMD_URL.
     */
    public static ExamCmd create(Context context, String version, JsonRequestParameters parameters) {
        return new ExamCmd(context, version, CMD_URL, parameters);
    }

    protected ExamCmd(Context context, String version, String action, JsonRequestParameters params) {
        super(context, version, action, params, true);

    }

    @Override
    public Class<?> getResultClass() {
        // The response body is parsed into this class, and ExamComplete depends on it when it
        // casts the result to ExamResult.
        return ExamResult.class;
    }
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        // A text handler receives the raw body, which is then parsed into the class that
        // getResultClass returns.
        return new TextResponseHandler(this);
    }

    protected IResponse<?> newResponse() {
        return new BaseHttpResponse();
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

}
