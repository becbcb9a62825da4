/*
 * Configures an MPAndroidChart line chart to plot a list of integer scores, one point per score,
 * on a left axis capped at 100. A single shared instance keeps the context and chart from the
 * latest SetLineChart call in static fields, and the static setData reads them from there, so
 * SetLineChart must store them before it builds the data. Each call restyles the axes, recomputes
 * the lower Y bound from the scores and replaces the chart data. The gesture and selection
 * callbacks have empty bodies.
 */
package com.galvenex.osta.me.score;

import android.content.Context;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.galvenex.osta.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ILineChart implements OnChartGestureListener,
		OnChartValueSelectedListener {

	private static ILineChart instance;
	private static Context context;
	private static LineChart lineChart;
	/**
	 * The top of the Y axis never changes; only Y_MINVALUE is recomputed on each call.
	 */
	private int Y_MAXVALUE = 100;
	private int Y_MINVALUE = 0;

	public static ILineChart instance() {
		if (instance == null) {
			instance = new ILineChart();
		}
		return instance;
	}

	/**
	 * Callers must pass a non-empty list, since resetY reads its smallest element; the score
	 * screen passes [0] when it has no results.
	 */
	public void SetLineChart(final Context context, LineChart lineChart,
			List<Integer> mDatas) {

		ILineChart.lineChart = lineChart;
		ILineChart.context = context;

		lineChart.setDrawGridBackground(false);

		// no description text
		lineChart.setDescription("");
		lineChart.setNoDataTextDescription(" ");

		// enable touch gestures
		lineChart.setHighlightEnabled(true);

		lineChart.setTouchEnabled(true);

		// enable dragging
		lineChart.setDragEnabled(true);
		lineChart.setScaleEnabled(true);

		lineChart.setPinchZoom(true);

		lineChart.setHighlightIndicatorEnabled(false);

		XAxis xAxis = lineChart.getXAxis();
		xAxis.setGridColor(context.getResources().getColor(
				R.color.linechart_color));
		xAxis.setAxisLineColor(context.getResources().getColor(R.color.black));
		xAxis.setAxisLineWidth(2f);
		// Label spacing is the measured pixel width divided by 100 in integer math, so 750 px
		// gives 7; before layout the measured width is 0, which gives 0.
		xAxis.setSpaceBetweenLabels((lineChart.getMeasuredWidth() / 100));
		
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		
		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setAxisLineColor(context.getResources()
				.getColor(R.color.black));
		leftAxis.setGridColor(context.getResources().getColor(
				R.color.linechart_color));
		// resetY must run before the axis bounds are applied, because it sets Y_MINVALUE.
		resetY(mDatas);
		leftAxis.setAxisMaxValue(Y_MAXVALUE);
		leftAxis.setAxisMinValue(Y_MINVALUE);
		leftAxis.setAxisLineWidth(2f);

		ValueFormatter mValueFormatter = new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Truncates toward zero, so 87.9 shows as 87.
				int val = (int) value;
				return val + "";
			}
		};
		leftAxis.setValueFormatter(mValueFormatter);

		leftAxis.setStartAtZero(false);

		leftAxis.setDrawLimitLinesBehindData(true);

		YAxis rightAxis = lineChart.getAxisRight();
		rightAxis.setEnabled(false);

		// add data
		setData(mDatas);

		// get the legend (only possible after setting data)
		Legend l = lineChart.getLegend();
		l.setEnabled(false);
	}

	/**
	 * Sorts a copy so the caller's list order, which is the plotting order, stays unchanged. If
	 * the lowest score is at least 60 the axis starts at 60, otherwise at 0: [72, 65, 90] gives
	 * 60, while [0] or [55, 80] gives 0.
	 */
	private void resetY(List<Integer> list) {
		List<Integer> copyList = new ArrayList<Integer>();
		copyList.addAll(list);
		Collections.sort(copyList);
		if (copyList.get(0) >= 60) {
			Y_MINVALUE = 60;
		} else {
			Y_MINVALUE = 0;
		}
	}

	private static void setData(List<Integer> mDatas) {
		ArrayList<String> xVals = new ArrayList<String>();
		int count = 10;
		// At least 10 X labels are made even with fewer scores, so 3 scores give labels 1 to 10
		// with points in only the first three slots; 14 scores give 14 labels.
		if (mDatas.size() < 10) {
		} else {
			count = mDatas.size();
			
		}
		for (int i = 1; i <= count; i++) {
			xVals.add((i) + "");
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < mDatas.size(); i++) {
			// Each point's X index is its position in the list, so the first score sits leftmost.
			yVals.add(new Entry(mDatas.get(i), i));
		}

		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.setColor(context.getResources().getColor(R.color.green));
		set1.setCircleColor(context.getResources().getColor(R.color.green));
		set1.setLineWidth(2f);

		set1.setCircleSize(4f);
		set1.setDrawCircleHole(false);
		set1.setValueTextSize(9f);
		set1.setFillAlpha(100);
		set1.setDrawValues(false);

		// create a data object with the datasets
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);

		LineData data = new LineData(xVals, dataSets);

		// set data
		lineChart.setData(data);
		lineChart.refreshDrawableState();
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {

	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {

	}

	@Override
	public void onNothingSelected() {

	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {

	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
			float velocityY) {

	}

}
