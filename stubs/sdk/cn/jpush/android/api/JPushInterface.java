package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push SDK's entry point, which needs its maker's servers: init only records that it ran.
 */
public class JPushInterface {

    private static boolean inited;

    public static void init(Context context) {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }
}
