package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the update SDK's agent (the real one asks its maker's servers). The newest published version is the
 * versionCode in the system property {@code osta.update.version}; unset, it is the installed one. A check compares it
 * with the installed versionCode at once, on the calling thread: newer answers status 0 with that version, else 1.
 * The answer goes to the listener that was set; with none and auto popup on, a newer version shows the update dialog.
 * Nothing is downloaded or installed: that is the service's and the device's part.
 */
public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;
    private static boolean updateAutoPopup = true;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        UpdateResponse response = new UpdateResponse(Integer.getInteger("osta.update.version", installed));
        int status = response.version > installed ? 0 : 1;
        if (updateListener != null) {
            updateListener.onUpdateReturned(status, response);
        } else if (updateAutoPopup && status == 0) {
            showUpdateDialog(context, response);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本：" + updateInfo.version)
                .setPositiveButton("确定", null)
                .show();
    }
}
