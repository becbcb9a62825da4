/*
 * Reads the default display's height in pixels once, at construction, through the activity's
 * window manager; later changes such as rotation are not reflected.
 */
package com.galvenex.osta.view.wheel;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenInfo {
	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
	}

	/** 屏幕高度，单位像素 */
	public int getHeight() {
		return height;
	}
}
