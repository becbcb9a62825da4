/*
 * Drives a fixed sequence of activities. Each subclass fills flowClass from the constructor.
 * execute records the caller in activityStack and starts the class listed after it. Reaching the
 * end, or a caller whose class is not listed, finishes every recorded activity and clears the
 * stack.
 */
package com.galvenex.osta.flow;

import android.app.Activity;
import android.content.Intent;

import com.galvenex.osta.exam.regular.RegularExamActivity;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;

import java.util.Stack;

/**
 * model概念： 数据传递流程图
 */
public abstract class BuilderCmd {

	protected Class[] flowClass = null;
	/*
	 * 用于存放执行的Activity
	 */
	protected Stack<Activity> activityStack = new Stack<Activity>();

	public BuilderCmd() {
		initFlowClass();
	}

	public void execute(Activity activity) {
		activityStack.add(activity);
		int i = 0;
		// i ends up pointing at the entry after the current activity
		for (; i < flowClass.length; ) {
			String curName = activity.getClass().getSimpleName();
			String tmpName = flowClass[i++].getSimpleName();
			if (curName.equals(tmpName)) {

				break;
			}

		}

		// An unmatched name and a match on the final entry both leave i equal to the length. For
		// example, with three classes a call from the third gives i = 3.
		if (i == flowClass.length) {
			finishAllActivity();
		} else {
			Intent intent = new Intent(activity, flowClass[i]);
			if (activity.getClass().getSimpleName().equals(RegularExamActivity.class.getSimpleName())) {
				intent.putExtra("mode", ToolBarFragment.ToolBarMode.REGULAR_EXAM.name());
			}
			activity.startActivity(intent);
		}
	}

	public void addActivityStack(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 模拟考试和常规考试的相互转换
	 */
	public void executeRegular(Activity activity, Class examActivity) {

		Activity regularExamActivity = activityStack.lastElement();

		if (!regularExamActivity.getClass().getSimpleName().equals(examActivity.getSimpleName())) {
			final Intent intent = new Intent(activity, examActivity);
			activity.startActivity(intent);
		}
	}

	public void finishAllActivity() {
		for (Activity act : activityStack) {
			act.finish();
		}
		activityStack.clear();
	}

	protected abstract void initFlowClass();

}
