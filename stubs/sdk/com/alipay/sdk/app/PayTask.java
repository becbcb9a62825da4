package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the payment SDK's PayTask (it needs its maker's app and servers): pay always answers unpaid, in the
 * "resultStatus={..};memo={..};result={..}" form that PayActivity's PayResult reads.
 */
public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={用户取消支付};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return UNPAID;
    }
}
