package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the share SDK's entry point (it needs its maker's servers and the platforms' apps): init does
 * nothing.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
