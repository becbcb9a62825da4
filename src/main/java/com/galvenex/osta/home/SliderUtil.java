/*
 * Builds a left SlidingMenu on an AbActivity, fills its menu layout with a fragment, and hands out
 * click listeners that toggle a menu open or closed. initLeftSlider must run before the left
 * listener is clicked, because left_sm stays null until then.
 */
package com.galvenex.osta.home;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ab.activity.AbActivity;
import com.ab.view.slidingmenu.SlidingMenu;
import com.galvenex.osta.R;

public class SliderUtil {

	private AbActivity activity;

	private SlidingMenu right_sm;
	private SlidingMenu left_sm;

	public SliderUtil(AbActivity activity) {
		this.activity = activity;
	}

	public void initLeftSlider(Fragment leftFragment, int maskWidth) {
		left_sm = new SlidingMenu(activity);
		left_sm.attachToActivity(activity, 1);
		left_sm.setMode(0);
		left_sm.setTouchModeAbove(0);
		left_sm.setBehindOffset(maskWidth);
		left_sm.setFadeDegree(0.35f);
		left_sm.setMenu(R.layout.sliderview_left);

		// The fragment goes into slider_leftfragment, which the sliderview_left menu layout set
		// just above provides.
		activity.getSupportFragmentManager().beginTransaction()
				.add(R.id.slider_leftfragment, leftFragment).commit();
	}

	public void initRightSlider(Fragment rightFragment, int width) {
	}

	public View.OnClickListener getLeftListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (left_sm.isMenuShowing()) {
					left_sm.showContent();
				} else {
					left_sm.showMenu();
				}
			}
		};
		return listener;
	}

	public View.OnClickListener getRightListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (right_sm.isMenuShowing()) {
					right_sm.showContent();
				} else {
					right_sm.showMenu();
				}
			}
		};
		return listener;
	}

	/**
	 * The null checks let this run whichever menus were created.
	 */
	public void hideAllSilderBar() {
		if (right_sm != null) {
			right_sm.showContent();
		}
		if (left_sm != null) {
			left_sm.showContent();
		}
	}
}
