/*
 * Shows a navigation list made of one account row followed by five menu rows, each with a click
 * listener that starts another activity. onCreateView builds the item list and the LeftAdapter in
 * initData, then binds that adapter to the ListView in initBody, so that order must hold.
 * instance() hands out one shared fragment held in a static field, which onDestroy clears.
 * onResume reloads the avatar URL into the kept account item and asks the adapter to redraw,
 * picking up changes made on other screens.
 */
package com.galvenex.osta.home.left;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galvenex.osta.R;
import com.galvenex.osta.bankstore.my.MyBankActivity;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.feedback.FeedBackAvtivity;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.left.profile.MeProfileActivity;
import com.galvenex.osta.left.reportguide.ReportGuideShowActivity;
import com.galvenex.osta.message.MessageActivity;
import com.galvenex.osta.setting.SettingActivity;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.AppManager;

import java.util.ArrayList;
import java.util.List;

public class LeftFragment extends BaseFragment {

	/**
	 * Set by instance() and cleared in onDestroy, so the next instance() call after destruction
	 * creates a new fragment.
	 */
	private static LeftFragment fragment;

	private BaseAdapter mAdapter;
	
	/**
	 * Kept as a field so onResume can update the avatar of the same item the adapter shows.
	 */
	private LeftAdapterItem_Login loginItem;

	/**
	 * Creates the fragment on the first call and returns that same object on every later call,
	 * until it is destroyed.
	 */
	public static LeftFragment instance() {
		if (fragment == null) {
			fragment = new LeftFragment();
		}
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check stops a destroyed older fragment from clearing a newer one that instance() has
		// already stored.
		if (fragment == this) {
			fragment = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home_left, null);
		// initData must run first because initBody sets mAdapter on the ListView, and mAdapter is
		// null until initData assigns it.
		initData();
		initBody(v);

		return v;
	}

	@Override
	protected void initData() {
		// Rows appear in the order they are added: the account row at position 0, then bank,
		// messages, guide, feedback and settings at positions 1 to 5.
		List<BaseAdapterItem> list = new ArrayList<BaseAdapterItem>();
		addLoginItem(list);
		addInfoItem(list);

		mAdapter = new LeftAdapter(getActivity(), list);
	}

	private void addLoginItem(List<BaseAdapterItem> list) {
		String mobile = AccountInfo.instance(getActivity()).getMobileNo();
		String name = AccountInfo.instance(getActivity()).getUsername();
		String avatarUrl = UserInfoHelp.getInstance(getActivity()).getAvatarUrl();
		
		loginItem = new LeftAdapterItem_Login(mobile, name , avatarUrl);
		loginItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MeProfileActivity.class);
				startActivity(intent);
			}
		});
		list.add(loginItem);
	}
	
	private void addInfoItem(List<BaseAdapterItem> list) {
		BaseAdapterItem mybank = new LeftAdapterItem_Info(R.drawable.home_left_mybank,getString(R.string.home_left_mybank));
		mybank.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyBankActivity.class);
				startActivity(intent);
			}
		});

		BaseAdapterItem msg = new LeftAdapterItem_Info(R.drawable.home_left_msg,
				getString(R.string.home_left_msg_center));
		msg.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MessageActivity.class);
				startActivity(intent);
			}
		});

		BaseAdapterItem guide = new LeftAdapterItem_Info(R.drawable.home_left_guide, getString(R.string.home_left_guide));
		guide.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ReportGuideShowActivity.class);
				// The target activity gets the page title and address as extras under the keys
				// "title" and "url".
				intent.putExtra("title", getString(R.string.home_left_guide) );
				intent.putExtra("url", "http://www.guide-host.example/xypx/bkzn.html" );
				startActivity(intent);
			}
		});

		BaseAdapterItem feedback = new LeftAdapterItem_Info(R.drawable.home_left_feedback,
				getString(R.string.home_left_feedback));
		feedback.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FeedBackAvtivity.class);
				startActivity(intent);
			}
		});

		BaseAdapterItem setting = new LeftAdapterItem_Info(R.drawable.home_left_setting, getString(R.string.home_left_setting));
		
		setting.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().addActivity(getActivity());
				Intent intent = new Intent(getActivity(), SettingActivity.class);
				startActivity(intent);
			}
		});

		// These adds set the order of the five menu rows after the account row.
		list.add(mybank);
		list.add(msg);
		list.add(guide);
		list.add(feedback);
		list.add(setting);
	}

	@Override
	protected void initBody(View v) {
		ListView listView = (ListView) v.findViewById(R.id.home_left_lsitview);
		
		listView.setAdapter(mAdapter);
	}
	@Override
	public void onResume() {
		super.onResume();
		// refresh the avatar, it may have changed on the profile screen
		loginItem.setHeadImage(UserInfoHelp.getInstance(getActivity()).getAvatarUrl());
		// Needed because setHeadImage only stores the URL; onResume comes after onCreateView, so
		// loginItem and mAdapter are already set here.
		mAdapter.notifyDataSetChanged();
	}
	
}
