/*
 * Backs the guide pager with a fixed list of fragments: page i shows the i-th fragment of the list
 * given to the constructor, and the page count is that list's size.
 */
package com.fendetor.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendetor.fragment.BaseFragment;

import java.util.List;

public class GuidePageAdapter extends FragmentPagerAdapter {
	private List<BaseFragment> fragmentList;

	public GuidePageAdapter(FragmentManager fm, List<BaseFragment> list, Context context) {
		super(fm);
		fragmentList = list;
	}

	@Override
	public Fragment getItem(int pos) {
		return fragmentList.get(pos);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
