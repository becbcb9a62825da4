/*
 * Shows a splash layout for a short delay, then routes once and finishes itself: to the guide on
 * first launch, otherwise to home when a saved token is non-empty, or to login when it is not. The
 * same Handler posts the delayed route and clears it in onDestroy. The start, resume and pause
 * hooks forward to UMengConfig.
 */
package com.telrevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.fendetor.activity.GuidePageActivity;
import com.galvenex.osta.R;
import com.galvenex.osta.base.UMengConfig;
import com.galvenex.osta.home.HomeActivity;
import com.galvenex.osta.login.LoginActivity;
import com.galvenex.osta.sphelp.UserInfoHelp;

public class StartupPageActivity extends Activity {

	/**
	 * Delay in milliseconds before routing, so 1000 gives one second.
	 */
	private static final int SPLASH_DISPLAY_LENGHT = 1000;

	public static final Class<?> HOME_CLASS = HomeActivity.class;
	public static final Class<?> LOGIN_CLASS = LoginActivity.class;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup_page);
		initView();
	}

	private void initView() {
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startHomePage();
			}

		}, SPLASH_DISPLAY_LENGHT);
	}

	/**
	 * Opens the guide on first start, otherwise home when logged in or login.
	 */
	private void startHomePage() {
		Intent mainIntent = null;
		if (StartupUtils.isFirstStartUp(this)) {
			// The first-start flag is recorded before leaving, so it is set even if the guide is
			// quit early.
			StartupUtils.setFirstStartUp(this);
			mainIntent = new Intent(StartupPageActivity.this, GuidePageActivity.class);
		} else {
			if (!TextUtils.isEmpty(UserInfoHelp.getInstance(this).getToken())) {
				mainIntent = new Intent(StartupPageActivity.this, HOME_CLASS);
			} else {
				mainIntent = new Intent(StartupPageActivity.this, LOGIN_CLASS);
			}
		}
		StartupPageActivity.this.startActivity(mainIntent);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		StartupPageActivity.this.finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		UMengConfig.getInstance().updateOnlineConfig(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengConfig.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengConfig.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving during the splash, e.g. with Back, opens no next screen.
		handler.removeCallbacksAndMessages(null);
	}
}
