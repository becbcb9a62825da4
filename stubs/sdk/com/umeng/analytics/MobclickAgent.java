package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's agent (it reports to its maker's servers): the calls UMengConfig makes are
 * accepted and nothing is sent anywhere.
 */
public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
