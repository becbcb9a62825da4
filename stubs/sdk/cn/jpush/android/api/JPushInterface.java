package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push SDK's entry point, which needs its maker's servers: init does nothing.
 */
public class JPushInterface {

    public static void init(Context context) {
    }
}
