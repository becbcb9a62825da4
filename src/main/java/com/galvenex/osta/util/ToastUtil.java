/*
 * Shows short or long toasts. The overloads without a context, and the first two when given null,
 * use the application context from BaseApplication.
 */
package com.galvenex.osta.util;

import android.content.Context;
import android.widget.Toast;

import com.galvenex.osta.base.BaseApplication;

public class ToastUtil {

	public static void show(Context context, String message) {
		Toast.makeText(context==null ? BaseApplication.getContext() : context, message, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int strRes) {
		// The context is resolved first because the resource string lookup on the next line also
		// needs it.
		context=context==null ? BaseApplication.getContext(): context;
		Toast.makeText(context, context.getString(strRes), Toast.LENGTH_SHORT).show();
	}

	public static void show(int strRes) {
		Context context = BaseApplication.getContext();
		Toast.makeText(context,context.getString(strRes), Toast.LENGTH_SHORT).show();
	}

	public static void show(String message) {
		Context context = BaseApplication.getContext();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * showLong and debug use the given context as is, with no fallback for null.
	 */
	public static void showLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	public static void debug(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
