/*
 * Builds a three-page guide by filling a fragment list in initData and handing it to a ViewPager
 * through a GuidePageAdapter. A CicleView page indicator is kept in step with the selected page.
 * initData must run before initContentView, because both the indicator count and the adapter read
 * fragmentList.
 */
package com.fendetor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.fendetor.fragment.BaseFragment;
import com.fendetor.fragment.FirstFragment;
import com.fendetor.fragment.LastFragment;
import com.fendetor.fragment.SecondFragment;
import com.fendetor.view.CicleView;
import com.galvenex.osta.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends FragmentActivity {
	/**
	 * Holds the guide pages in display order, and its size sets the indicator count.
	 */
	private List<BaseFragment> fragmentList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_main);

		initData();
		initContentView();
	}

	private void initData() {
		BaseFragment fg1 = new FirstFragment();
		BaseFragment fg2 = new SecondFragment();
		BaseFragment fg3 = new LastFragment();
		fragmentList = new ArrayList<BaseFragment>();
		fragmentList.add(fg1);
		fragmentList.add(fg2);
		fragmentList.add(fg3);
	}

	private void initContentView() {
		ViewPager guidePage = (ViewPager) findViewById(R.id.guide_page);
		final CicleView cicleView = (CicleView) findViewById(R.id.guide_cicle);
		// Sized from the list, so the three pages added in initData give an indicator count of
		// three.
		cicleView.setCicleNum(fragmentList.size());
		guidePage.setAdapter(new GuidePageAdapter(getSupportFragmentManager(),
				fragmentList, this));
		guidePage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// Passes the zero-based index of the newly selected page, so swiping to the last
				// of three pages passes 2.
				cicleView.setCicleSolid(pos);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
}
