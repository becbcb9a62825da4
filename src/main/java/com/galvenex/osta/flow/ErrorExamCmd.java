/*
 * Lazily created single instance of the BuilderCmd flow ErrorActivity, then ExamFinishActivity.
 * The one instance keeps a single activityStack across callers.
 */
package com.galvenex.osta.flow;

import com.galvenex.osta.exam.simulate.ExamFinishActivity;
import com.galvenex.osta.me.error.ErrorActivity;

public class ErrorExamCmd extends BuilderCmd {

    private static ErrorExamCmd instance;

    public static ErrorExamCmd instance() {
        if (instance == null) {
            instance = new ErrorExamCmd();
        }
        return instance;
    }

    @Override
    protected void initFlowClass() {
        flowClass = new Class[]{ErrorActivity.class, ExamFinishActivity.class};
    }

}
