/*
 * Builds the settings list and its logout footer. initData fills the adapter with one group
 * holding a check-for-update row and an about row, each with its own click listener. initBody then
 * adds the footer, sets the adapter and expands every group. The logout button asks for
 * confirmation first. It then clears login state, helper data, the app data folder and the book
 * table, and finishes the tracked activities. clearData is shared by logout and by the
 * clear-history row built in getGroup_2.
 */
package com.galvenex.osta.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterChildItem;
import com.galvenex.osta.base.BaseAdapterGroupItem;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.login.LoginActivity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.util.AppManager;
import com.galvenex.osta.util.FileUtils;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.view.AlertDialog;
import com.galvenex.osta.view.HintDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 设置界面fragment
 */
public class SettingFragment extends BaseFragment {
	private static final String TAG = "SettingFragment";
	private static SettingFragment fragment;
	private BaseExpandableListAdapter mAdapter;

	public static SettingFragment instance() {
		return new SettingFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, null);

		// initBody reads mAdapter, so initData has to run before it.
		initData();
		initBody(view);

		return view;
	}

	@Override
	protected void initData() {
		List<BaseAdapterGroupItem> groupList = new ArrayList<BaseAdapterGroupItem>();
		groupList.add(getGroup_1());
		// The adapter keeps this list, so its group and child counts are read from it.
		mAdapter = new SettingAdapter(getActivity(), groupList);
	}

	private BaseAdapterGroupItem getGroup_1() {
		BaseAdapterGroupItem group = new SettingAdapter.SettingGroupItem();
		// 检测更新
		BaseAdapterChildItem checkupdate = new SettingAdapter.SettingChildItem(R.drawable.check_update, getString(R.string.setting_update));
		View.OnClickListener checkupdate_listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Automatic popup is turned off so the listener below decides what to show for
				// each result.
				UmengUpdateAgent.setUpdateAutoPopup(false);
				// The listener is registered on every click before update is called, so the result
				// of this check reaches it.
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
						// Status codes not listed here show nothing.
						switch (updateStatus) {
						case 0: // has update
							UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
							break;
						case 1: // has no update
							ToastUtil.show(getActivity(), "当前是最新版本");
							break;
						case 3: // time out
							ToastUtil.show(getActivity(), "超时");
							break;
						}
					}
				});
				// Starts the check with the popup setting and listener above in force.
				UmengUpdateAgent.update(getActivity());
			}
		};
		checkupdate.setListener(checkupdate_listener);
		// 关于我们
		BaseAdapterChildItem abourtus = new SettingAdapter.SettingChildItem(R.drawable.about_us, getString(R.string.setting_about_us));
		View.OnClickListener abourtus_listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AboutActivity.class);
				startActivity(intent);
			}
		};
		abourtus.setListener(abourtus_listener);

		// The order of adds sets the row order: check for update first, then about.
		group.getChildItemList().add(checkupdate);
		group.getChildItemList().add(abourtus);
		return group;
	}

	private BaseAdapterGroupItem getGroup_2() {
		BaseAdapterGroupItem group = new SettingAdapter.SettingGroupItem();
		// 清除缓存
		BaseAdapterChildItem clearhistory = new SettingAdapter.SettingChildItem(R.drawable.remove_record, getString(R.string.setting_remove_history));
		View.OnClickListener clearhistory_listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the button labelled 确认 runs clearData. The handler of the other button does
				// nothing.
				new AlertDialog(getActivity()).builder().setTitle("是否确认").setMsg("此操作会删除已下载的题库")
						.setPositiveButton("取消", new View.OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						}).setNegativeButton("确认", new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								clearData();
							}
						}).show();

			}
		};
		clearhistory.setListener(clearhistory_listener);
		// 好评记
		BaseAdapterChildItem perfectparise = new SettingAdapter.SettingChildItem(R.drawable.good_assert, getString(R.string.setting_goodparise));
		View.OnClickListener perfectparise_listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the row's own label through the debug toast helper.
				ToastUtil.debug(getActivity(), getString(R.string.setting_goodparise));
			}
		};
		perfectparise.setListener(perfectparise_listener);

		group.getChildItemList().add(clearhistory);
		return group;
	}

	@Override
	protected void initBody(View v) {
		ExpandableListView expListView = (ExpandableListView) v.findViewById(R.id.me_expendlist);
		// The footer is added before setAdapter because ListView on older Android versions
		// requires footers to be added before the adapter is set.
		addFooterView(expListView);
		expListView.setAdapter(mAdapter);
		// Every group is expanded once at start. With the single group from initData, this is one
		// expandGroup(0) call.
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			expListView.expandGroup(i);
		}

		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes every group click, so the groups expanded above cannot
				// be collapsed by tapping their headers.
				return true;
			}
		});
	}

	private void addFooterView(ExpandableListView expListView) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_setting_footer, null);
		expListView.addFooterView(view);

		Button logout = (Button) view.findViewById(R.id.setting_logout);
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showExitHintDialog();
			}
		});
	}

	/**
	 * 显示退出登录确认对话框
	 */
	private void showExitHintDialog() {
		HintDialog hintDialog = new HintDialog(getActivity());
		hintDialog.setConfirmText(R.string.confirm_text);
		hintDialog.setCancelText(R.string.cancel_text);
		hintDialog.setOnDailogActionListener(new HintDialog.OnDailogActionListener() {
			@Override
			public void onConfirm() {
				exitLogin();
			}

			@Override
			public void onCancel() {
			}
		});
		hintDialog.showOpeator(true, true, 0, "退出登录，会清空题库数据，确定要退出吗？");
	}

	private void exitLogin() {
		// go to login, finish current activity
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		// The login screen is started before the activities are finished at the end, so there is a
		// screen to land on afterwards.
		startActivity(intent);
		// 清除登录数据
		AccountInfo accountInfo = AccountInfo.instance(getActivity());
		accountInfo.logOut();
		ToastUtil.show(getActivity(), getString(R.string.setting_loginouted));
		// 清除题库帮助数据
		BankHelp.clear(getActivity());
		// 主页ViewPager跳到第一页
		ExamHelp.getInstance(getActivity()).setCurrentPos(0);

		// 清除本地缓存数据
		clearData();

		// 数据库表中删除数据
		BookOperator opt = new BookOperator();
		// Empties the book table as well as the files that clearData removes.
		opt.deleteAll();

		// The host activity is handed to the manager right before finishAllActivity is called.
		AppManager.getAppManager().addActivity(getActivity());
		AppManager.getAppManager().finishAllActivity();

	}

	private void clearData() {

		// size stays 0 if measuring fails, and the toast then reports 0.
		long size = 0L;
		try {
			// The folder is measured before it is deleted, because afterwards there would be
			// nothing left to count.
			size = FileUtils.getFolderSize(FileUtils.getAppDataPath());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "OPEN ERROR");
		}
		try {
			// A failure here is only logged, and the toast below still shows the size measured
			// earlier.
			FileUtils.deleteFolderFile(FileUtils.getAppDataPath(), false);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "DEL ERROR");
		}

		ToastUtil.show(getActivity(), "已清除数据" + size + "kb");

	}

}
