/*
 * Lazily created single instance of the BuilderCmd flow RemoveActivity, then ExamFinishActivity.
 * The one instance keeps a single activityStack across callers.
 */
package com.galvenex.osta.flow;

import com.galvenex.osta.exam.simulate.ExamFinishActivity;
import com.galvenex.osta.me.remove.RemoveActivity;

public class RemoveExamCmd extends BuilderCmd {

    private static RemoveExamCmd instance;

    public static RemoveExamCmd instance() {
        if (instance == null) {
            instance = new RemoveExamCmd();
        }
        return instance;
    }

    @Override
    protected void initFlowClass() {
        flowClass = new Class[]{RemoveActivity.class, ExamFinishActivity.class};
    }

}
