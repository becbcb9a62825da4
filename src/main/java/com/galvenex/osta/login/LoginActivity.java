/*
 * Login screen host that inflates activity_login and, from initBody, shows its one fragment item
 * through the base class's showFragment.
 */
package com.galvenex.osta.login;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

/**
 * @Description 登录界面acitivity，在login_fragment中显示LoginFragment
 */
public class LoginActivity extends TitleBarActivity {

	/**
	 * One-element array pairing the login_sure string with a new LoginFragment, built when the
	 * activity object is constructed. initBody shows item[0].
	 */
	private FragmentItem[] item = new FragmentItem[] { new FragmentItem(R.string.login_sure, LoginFragment.instance()) };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void reInitTitle() {
		// Hides both extra title-bar controls; no title name is set here.
		showOtherImage(false);
		showOtherText(false);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initBody() {
		showFragment(item[0], R.id.login_fragment);
	}

}
