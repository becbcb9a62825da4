/*
 * Lazily created single instance of the BuilderCmd flow RandomActivity, then ExamFinishActivity.
 * The one instance keeps one activityStack across callers.
 */
package com.galvenex.osta.flow;

import com.galvenex.osta.exam.random.RandomActivity;
import com.galvenex.osta.exam.simulate.ExamFinishActivity;

public class RandomExamCmd extends BuilderCmd {

	private static RandomExamCmd instance;

	public static RandomExamCmd instance() {
		if (instance == null) {
			instance = new RandomExamCmd();
		}
		return instance;
	}

	@Override
	protected void initFlowClass() {
		flowClass = new Class[] { RandomActivity.class, ExamFinishActivity.class };
	}

}
