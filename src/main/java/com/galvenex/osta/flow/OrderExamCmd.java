/*
 * Lazily created single instance of the BuilderCmd flow OrderActivity, then ExamFinishActivity.
 * The one instance keeps a single activityStack across callers.
 */
package com.galvenex.osta.flow;

import com.galvenex.osta.exam.order.OrderActivity;
import com.galvenex.osta.exam.simulate.ExamFinishActivity;

public class OrderExamCmd extends BuilderCmd {

    private static OrderExamCmd instance;

    public static OrderExamCmd instance() {
        if (instance == null) {
            instance = new OrderExamCmd();
        }
        return instance;
    }

    @Override
    protected void initFlowClass() {
        flowClass = new Class[]{OrderActivity.class, ExamFinishActivity.class};
    }

}
