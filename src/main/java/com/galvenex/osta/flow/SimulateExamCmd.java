/*
 * Lazily created single instance of the three-step flow SimulateActivity, RealExamActivity,
 * ExamFinishActivity. execute from RealExamActivity starts ExamFinishActivity, and from
 * ExamFinishActivity it finishes the stacked activities.
 */
package com.galvenex.osta.flow;

import com.galvenex.osta.exam.simulate.ExamFinishActivity;
import com.galvenex.osta.exam.simulate.RealExamActivity;
import com.galvenex.osta.exam.simulate.SimulateActivity;

public class SimulateExamCmd extends BuilderCmd {
    private static SimulateExamCmd instance;

    public static SimulateExamCmd instance() {
        if (instance == null) {
            instance = new SimulateExamCmd();
        }
        return instance;
    }

    @Override
    protected void initFlowClass() {
        flowClass = new Class[]{SimulateActivity.class, RealExamActivity.class, ExamFinishActivity.class};
    }

}
