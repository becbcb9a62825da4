/*
 * Shows the user's exam history for the current question bank as a list and a line chart. Creating
 * the view shows a loading dialog, starts a ranking request for the bank, and binds a header-only
 * list plus a chart drawn from a placeholder [0]. On success the results are sorted newest first
 * and appended as rows, and the first ten scores replot the chart; on failure the server message
 * is shown as a toast. entitylist, list and scores are shared by the adapter, the chart and the
 * callbacks.
 */
package com.galvenex.osta.me.score;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.garvolix.get.model.AbsBaseRefreshUiRunnable;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.http.ReportRankCmd;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.entity.RankEntity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.util.DialogUtil;
import com.galvenex.osta.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreFragment extends BaseFragment {
	private List<BaseAdapterItem> list;
	private BaseAdapter mAdapter;
	private LineChart mChart;
	private Dialog mDialog;
	private ListView listview;
	private List<RankEntity> entitylist;

	ArrayList<Integer> scores;
	
	/**
	 * One fragment object is kept in a static field and returned on every call.
	 */
	private static ScoreFragment scoreFragment;
	
	public static Fragment instance() {
		if (scoreFragment == null) {
			scoreFragment = new ScoreFragment();
		}

		return scoreFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_score, null);
		// The dialog is created before initData because the request shows it immediately.
		mDialog = DialogUtil.showLoading(getActivity());
		
		initData();
		initBody(v);
		return v;
	}

	@Override
	protected void initData() {
		
		requestHttpReportRankCmd();
		
		// entitylist starts empty here, so addscoreItem adds no rows yet; result rows come only
		// through updateUI.
		entitylist = new ArrayList<RankEntity>();
		list = new ArrayList<BaseAdapterItem>();
		addscoreHead();
		addscoreItem(list);
		
		mAdapter = new ScoreAdapter(getActivity(), list);
		
	}

	private void addscoreHead() {
		BaseAdapterItem itemHead = new ScoreAdapterHeadItem(getString(R.string.score_list_title));
		list.add(itemHead);
	}

	
	
	private void addscoreItem(List<BaseAdapterItem> list){
		for (int i = 0; i < entitylist.size(); i++) {
			BaseAdapterItem item = new ScoreAdapterItem(
					entitylist.get(i).getDate(),
					entitylist.get(i).getScore() + "", entitylist.get(i).getTime());
			list.add(item);
		}
	}
	
	@Override
	protected void initBody(View v) {
		mChart = (LineChart) v.findViewById(R.id.spread_line_chart);
		listview = (ListView) v.findViewById(R.id.score_listview);
		listview.setAdapter(mAdapter);
		
		// The chart needs a non-empty list for its Y bound, so a single 0 is plotted until data
		// arrives; drawLineChart later reuses this same list.
		scores = new ArrayList<Integer>();
		scores.add(0);
		ILineChart.instance().SetLineChart(getActivity(), mChart, scores);

	}

	private void updateUI(List<RankEntity> data) {
		this.entitylist.clear();
		this.entitylist.addAll(data);
		
		SortClass sort=new SortClass();    
		// Dates are compared as strings and then reversed, which puts the newest first for
		// timestamps in the yyyy-MM-dd HH:mm:ss form.
		Collections.sort(entitylist, sort);
		Collections.reverse(entitylist);
		
		
		// Rows are appended after those already in list, which still holds the header.
		for(int i=0;i<entitylist.size();i++){
		BaseAdapterItem	item = new ScoreAdapterItem(entitylist.get(i).getDate(),
					entitylist.get(i).getScore() + "", entitylist.get(i).getTime());
			list.add(item);
		}
		
		mAdapter.notifyDataSetChanged();
		drawLineChart();
	}
		
	private void drawLineChart() {
		scores.clear();
		if (entitylist.size() != 0) {
			int count = 10;
			// Takes at most the first ten entries, which are the newest after sorting: 14 results
			// plot 10 points, 4 results plot 4, and none plots a single 0.
			if(entitylist.size()<=10){
				count=entitylist.size();
			}else{
				count = 10;
			}
			
			for(int i=0;i<count;i++){
				scores.add(entitylist.get(i).getScore());
			}
			
			mChart.invalidate();
		} else {
			scores.add(0);
			mChart.invalidate();
		}
		// Each call fully restyles the chart and gives it new data from scores.
		ILineChart.instance().SetLineChart(getActivity(), mChart, scores);
	}
	

	private void requestHttpReportRankCmd() {
		mDialog.show();
		HttpCommand http = newReportRankRequest();
		http.execute();
	}

	private RequestParameters getReportRankParams() {
		// The request is scoped to the current bank's id, sent as libraryId.
		String libraryId = BankHelp.getCurrentBankId(getActivity());
		RequestParameters params = new RequestParameters();
		params.add("libraryId", libraryId);
		return params;
	}

	private HttpCommand newReportRankRequest() {
		String version = HttpConfig.newInstance().getCurrentVersion();
		RequestParameters params = this.getReportRankParams();
		HttpCommand httpCmd = ReportRankCmd.create(getActivity(), version,
				params);
		ICompleteListener completeListener = new ReportRankComplete(
				getActivity(), new Handler(), new SuccessReportRankRunnable(),
				new FailedRunnable());
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}

	private class SuccessReportRankRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<RankEntity, ?>> {
		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			// Unchecked cast; the success binding from ReportRankModelBinding returns a List of
			// RankEntity.
			List<RankEntity> data = (List<RankEntity>) modelBinding
					.getDisplayData();
			mDialog.dismiss();
			updateUI(data);
		}
	}

	private class FailedRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {
		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			// The failure binding's display data is taken as the message string.
			String desc = (String) modelBinding.getDisplayData();
			ToastUtil.show(getActivity(), desc);
			mDialog.dismiss();
		}
	}
}
