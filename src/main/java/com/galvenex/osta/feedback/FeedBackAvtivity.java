/*
 * Hosts the feedback screen. It sets its layout, hides the title bar's extra image, and places the
 * single FeedBackFragment entry into the feedback_fragment container.
 */
package com.galvenex.osta.feedback;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

public class FeedBackAvtivity extends TitleBarActivity {
	
	/**
	 * The fragment is created together with the activity; initBody shows list[0].
	 */
	private FragmentItem[] list = { new FragmentItem("意见反馈", FeedBackFragment.instance()), };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
	}

	@Override
	protected void reInitTitle() {
	    showOtherImage(false);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initBody() {
		showFragment(list[0], R.id.feedback_fragment);
	}

}
