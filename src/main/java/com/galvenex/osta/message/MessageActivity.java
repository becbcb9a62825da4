/*
 * Hosts the message centre screen. The title bar hides its extra image, and the body shows one
 * message list fragment inside the layout's container.
 */
package com.galvenex.osta.message;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

/**
 * @Description 消息中心
 */
public class MessageActivity extends TitleBarActivity {
	/**
	 * The fragment is created along with the activity object, so each activity instance owns its
	 * own list fragment. Index 0 is the only entry.
	 */
	private FragmentItem[] list = new FragmentItem[] { new FragmentItem("消息中心", MessageFrament.instance()) };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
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
		showFragment(list[0], R.id.message_fragment);
	}
}
