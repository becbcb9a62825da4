/*
 * Hosts the user's bank list: the title bar gets a back arrow and no extra image, and the body
 * shows the single MyBankFragment entry in the bank_fragment container.
 */
package com.galvenex.osta.bankstore.my;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

public class MyBankActivity extends TitleBarActivity {

	private final static String STATUS_SWITCH = "切换";
	private final static String STATUS_DOWNLOAD = "下载/更新";

	private FragmentItem[] list = { new FragmentItem("我的题库",
			MyBankFragment.instance()) };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank);
	}

	@Override
	protected void reInitTitle() {
		setBackImg(R.drawable.arrow_back);
		showOtherImage(false);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initBody() {
		showFragment(list[0], R.id.bank_fragment);
	}

	/**
	 * Always true, so a tapped bank whose database file already exists is switched to rather than
	 * downloaded again.
	 */
	public boolean isSwitch() {
		return true;
	}

}
