/*
 * JSON POST command that submits a practice-exam score to "/report/add". create fills in the fixed
 * path, and the constructor hands the body to BaseHttpJsonPostCmd. newResponse and getResultClass
 * both name AddExamScoreResult as the result type.
 */
package com.galvenex.osta.http.exam.addSimulateExam;

import android.content.Context;

import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.JsonRequestParameters;
import com.galvenex.osta.http.base.BaseHttpJsonPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

/**
 * 提交模拟考试成绩
 */
public class AddExamScoreCmd extends BaseHttpJsonPostCmd {

    private static final String CMD_URL = "/report/add";

    /**
     * Key names matching the JSON fields ExamApiClient builds for this request; this class itself
     * does not read them.
     */
    public static final String KEY_LIBRARYID = "libraryId";

    public static final String KEY_SCORE = "score";

    public static final String KEY_DURATION = "duration";

    public static AddExamScoreCmd create(Context context, String currentVersion, JsonRequestParameters jsonRequestParameters) {
        return new AddExamScoreCmd(context, currentVersion, CMD_URL,
                jsonRequestParameters);
    }

    /**
     * Accepts any url, but getUrlAction always returns CMD_URL regardless of what was passed here.
     */
    public AddExamScoreCmd(Context context, String currentVersion, String url, JsonRequestParameters jsonRequestParameters) {
        super(context, currentVersion, url, jsonRequestParameters, true);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BaseHttpResponse<AddExamScoreResult>();
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return AddExamScoreResult.class;
    }

}
