/*
 * Hosts the settings screen. It hides both the extra image and the extra text of the title bar,
 * then shows the single settings fragment in the layout's container.
 */
package com.galvenex.osta.setting;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

/**
 * @Description 设置界面acitivity
 */
public class SettingActivity extends TitleBarActivity {
	/**
	 * The fragment is built together with the activity instance. Index 0, the only entry, is the
	 * one initBody shows.
	 */
	private FragmentItem[] item = new FragmentItem[] { new FragmentItem("设置", SettingFragment.instance()) };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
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
		showFragment(item[0], R.id.setting_fragment);
	}

}
