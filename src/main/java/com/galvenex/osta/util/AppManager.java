/*
 * Lazily created singleton keeping a duplicate-free list of activities. Callers can check whether
 * a class is open, finish every instance of one class, or finish all of them.
 */
package com.galvenex.osta.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity
 */
public class AppManager {

	private static AppManager instance;
	private final List<Activity> activityList = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	public boolean findActivity(Class<?> cls) {
		for (Activity activity : activityList) {
			// Matches the exact class, so subclasses of cls do not count.
			if (activity.getClass().equals(cls)) {
				return true;
			}
		}
		return false;
	}

	public void finishActivity(Class<?> cls) {
		// Loops over a copy so removing matches from activityList does not throw
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (activity.getClass().equals(cls)) {
				activityList.remove(activity);
				activity.finish();
			}
		}
	}

	public void finishAllActivity() {
		// Loops over a copy so the list cannot change during the loop; it is cleared once every
		// activity has been told to finish.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
