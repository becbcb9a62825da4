package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's configuration (it reports to its maker's servers): the app key and channel that
 * UMengConfig passes are accepted and not used.
 */
public class AnalyticsConfig {

    public static void setAppkey(Context context, String key) {
    }

    public static void setChannel(String ch) {
    }
}
