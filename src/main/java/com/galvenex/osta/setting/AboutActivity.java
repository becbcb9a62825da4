/*
 * About screen that shows "V" followed by the app's version name, which initBody reads from the
 * package manager.
 */
package com.galvenex.osta.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;

/**
 * @Description 关于我们
 */
public class AboutActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void reInitTitle() {
		showOtherImage(false);
		showOtherText(false);
		setTitleName(R.string.setting_about_us);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initBody() {
		TextView versionCode = (TextView) findViewById(R.id.about_version_code);
		// Starts empty, so the label still reads "V" if the lookup throws.
		String versionName = "";
		try {
			// Looks up this app's own package with flags 0. NameNotFoundException is declared by
			// the API, so it must be caught even here.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionCode.setText("V" + versionName);
	}

}
