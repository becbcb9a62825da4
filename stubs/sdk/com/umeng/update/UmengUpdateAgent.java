package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the update SDK's agent (it asks its maker's servers): every check answers "no update" (status 1) at
 * once, on the calling thread, through the listener that was set, if any. With no update there is nothing to pop up.
 */
public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(1, new UpdateResponse());
        }
    }

    /** Never reached: no check finds an update. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }
}
