package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's configuration (it reports to its maker's servers): it only keeps the app key and
 * channel that UMengConfig passes.
 */
public class AnalyticsConfig {

    private static String appkey;
    private static String channel;

    public static void setAppkey(Context context, String key) {
        appkey = key;
    }

    public static void setChannel(String ch) {
        channel = ch;
    }
}
