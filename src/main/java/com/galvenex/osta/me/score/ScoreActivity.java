/*
 * Hosts the score screen: after inflating its layout it places the shared ScoreFragment instance
 * into the score_fragment container and hides the title bar's extra image and text.
 */
package com.galvenex.osta.me.score;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

public class ScoreActivity extends TitleBarActivity {

	/**
	 * Static, so every activity instance reuses the same fragment object.
	 */
	private static FragmentItem[] list = {
			new FragmentItem("模拟考试统计", ScoreFragment.instance()),

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_score);

	}

	@Override
	protected void reInitTitle() {
		showOtherImage(false);
		showOtherText(false);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initBody() {
		showFragment(list[0], R.id.score_fragment);
	}

}
