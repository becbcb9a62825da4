/*
 * Hosts SimulateFragment, the exam start screen, in R.id.simulate_fragment, with the title bar's
 * extra image hidden.
 */
package com.galvenex.osta.exam.simulate;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

public class SimulateActivity extends TitleBarActivity {
    /**
     * The fragment is built along with each activity instance.
     */
    private FragmentItem[] list = new FragmentItem[]{
            new FragmentItem("模拟考试", SimulateFragment.instance())
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulate);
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
		showFragment(list[0], R.id.simulate_fragment);
	}
}
