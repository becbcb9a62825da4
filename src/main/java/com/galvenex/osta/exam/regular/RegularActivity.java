/*
 * Title-bar screen that shows a single RegularFragment, the formal exam intro, in the
 * regular_fragment container. The title's extra image is hidden, and the screen loads no data of
 * its own.
 */
package com.galvenex.osta.exam.regular;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

public class RegularActivity extends TitleBarActivity {

	private FragmentItem[] list = new FragmentItem[]{
			new FragmentItem("正式考试",RegularFragment.instance())
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regular);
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
		showFragment(list[0], R.id.regular_fragment);
	}

}
