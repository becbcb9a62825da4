/*
 * Keeps a first-launch flag in its own private SharedPreferences file: isFirstStartUp reads true
 * until setFirstStartUp has stored false.
 */
package com.telrevex.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首次启动标记，单独保存（退出登录不清除，也不同于首页提示的标记）
 */
public class StartupUtils {

	private static final String SP_VALUE = "info.startup";
	private static final String SP_KEY_FIRST = "startup.first";

	public static boolean isFirstStartUp(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
		return sp.getBoolean(SP_KEY_FIRST, true);
	}

	public static void setFirstStartUp(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
		// commit writes synchronously, so the flag is saved before the method returns.
		sp.edit().putBoolean(SP_KEY_FIRST, false).commit();
	}
}
