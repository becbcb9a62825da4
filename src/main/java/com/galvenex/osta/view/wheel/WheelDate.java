/*
 * Drives three WheelView wheels, found in a host view, as a year, month and day picker.
 * initDateTimePicker looks up the wheels, sets their ranges and starting values, and registers one
 * listener on year and month that recomputes the day range, so the day wheel follows the chosen
 * month. getTime reads the three wheels back and needs initDateTimePicker to have run first.
 */
package com.galvenex.osta.view.wheel;

import android.view.View;

import com.galvenex.osta.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 年月日三个滚轮。年份范围是静态的，所有选择器共用；日的范围随年、月变化（含闰年2月）。
 * 布局里只有年月日滚轮，所以hasTime为真时时、分也不显示，getTime总是"yyyy-MM-dd"。
 */
public class WheelDate {

	/**
	 * Static, so setSTART_YEAR and setEND_YEAR affect every picker initialised afterwards.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	/** 屏幕高度，用来定滚轮文字大小；0时用默认大小 */
	public int screenheight;

	public WheelDate(View view, boolean hasTime) {
		this.view = view;
	}

	public static void setSTART_YEAR(int start_YEAR) {
		START_YEAR = start_YEAR;
	}

	public static void setEND_YEAR(int end_YEAR) {
		END_YEAR = end_YEAR;
	}

	/**
	 * @param month 从0开始，0为一月
	 */
	public void initDateTimePicker(int year, int month, int day) {
		initDateTimePicker(year, month, day, 0, 0);
	}

	/**
	 * 年份超出范围时取最近的一端；时、分没有滚轮，不显示
	 */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		wv_year = (WheelView) view.findViewById(R.id.wheel_year);
		wv_month = (WheelView) view.findViewById(R.id.wheel_month);
		wv_day = (WheelView) view.findViewById(R.id.wheel_day);
		wv_year.setLabel("年");
		wv_month.setLabel("月");
		wv_day.setLabel("日");
		if (screenheight > 0) {
			// Integer division comes first: a 1920-pixel screen gives 19 * 3 = 57 pixels, and any
			// screen under 100 pixels gives 0.
			float textSize = (screenheight / 100) * 3;
			wv_year.setTextSize(textSize);
			wv_month.setTextSize(textSize);
			wv_day.setTextSize(textSize);
		}

		// Order matters. Year and month must hold their values before updateDayRange reads them,
		// and the day range must be set before the day value so the day is clamped to the right
		// month.
		wv_year.setRange(START_YEAR, END_YEAR);
		wv_year.setValue(year);
		wv_month.setRange(1, 12);
		// Wheel months run from 1 to 12, while the argument counts from 0.
		wv_month.setValue(month + 1);
		updateDayRange();
		wv_day.setValue(day);

		// Registered after the starting values are set, so the setup does not trigger it.
		WheelView.OnValueChangedListener listener = new WheelView.OnValueChangedListener() {
			@Override
			public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
				updateDayRange();
			}
		};
		wv_year.setOnValueChangedListener(listener);
		wv_month.setOnValueChangedListener(listener);
	}

	/**
	 * 日的范围是所选年月的天数，如2016年2月为29天；原来的日超出时取月末
	 */
	private void updateDayRange() {
		// GregorianCalendar months count from 0, hence the minus one. setRange clamps the current
		// day, so 31 becomes 30 on moving to April.
		Calendar calendar = new GregorianCalendar(wv_year.getValue(), wv_month.getValue() - 1, 1);
		wv_day.setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 选中的日期，格式"yyyy-MM-dd"
	 */
	public String getTime() {
		// Locale.US keeps ASCII digits whatever the device locale.
		return String.format(Locale.US, "%04d-%02d-%02d", wv_year.getValue(), wv_month.getValue(), wv_day.getValue());
	}
}
