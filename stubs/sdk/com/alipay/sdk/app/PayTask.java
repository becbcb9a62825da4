package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the payment SDK's PayTask (it needs its maker's app and servers): pay always answers unpaid, in the
 * "resultStatus={..};memo={..};result={..}" form that PayActivity's PayResult reads. Only a test's own call to
 * setAnswer gives another answer.
 */
public class PayTask {

    public static final String UNPAID = "resultStatus={6001};memo={用户取消支付};result={}";

    private static volatile String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return answer;
    }

    /** For tests: the answer of later pay calls; null restores UNPAID. */
    public static void setAnswer(String result) {
        answer = result == null ? UNPAID : result;
    }
}
