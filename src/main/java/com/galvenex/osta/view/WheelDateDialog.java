/*
 * A bottom dialog with wheel pickers for a date and, optionally, hour and minute. Confirm passes
 * the wheels' current value to the listener. The title, time, hasTime and isSelectDate must be set
 * before the first show(), because onCreate reads them once to build the WheelDate. The context
 * must be an Activity, since it is cast to build ScreenInfo.
 */
package com.galvenex.osta.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.view.wheel.JudgeDate;
import com.galvenex.osta.view.wheel.ScreenInfo;
import com.galvenex.osta.view.wheel.WheelDate;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class WheelDateDialog extends Dialog implements View.OnClickListener {
	private WheelDate wheelMain;

	private Context context;

	/**
	 * When true, the wheels include hour and minute as well as the date.
	 */
	private boolean hasTime = true;

	/**
	 * Parses the initial time with the same pattern that FORMAT names for JudgeDate.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final String FORMAT = "yyyy-MM-dd";
	
	/**
	 * The initial selection as a "yyyy-MM-dd" string. Any value that does not match leaves the
	 * wheels at the current date and time.
	 */
	private String time;

	private String title;

	private OnTimeListener onTimeListener;
	/**
	 * Chooses whether the year range ends at the current year (true) or at the year before it
	 * (false).
	 */
	private boolean isSelectDate;

	public void setOnTimeListener(OnTimeListener onTimeListener) {
		this.onTimeListener = onTimeListener;
	}
	public boolean isHasTime() {
		return hasTime;
	}
	public void setHasTime(boolean hasTime) {
		this.hasTime = hasTime;
	}

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isSelectDate() {
		return isSelectDate;
	}
	public void setSelectDate(boolean isSelectDate) {
		this.isSelectDate = isSelectDate;
	}
	public WheelDateDialog(Context context) {
		super(context);
		this.context = context;
	}

	public WheelDateDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public WheelDateDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time_picker_layout);
		initWindowParams();
		initView();
	}
	/**
	 * 初始化Window参数
	 */
	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.PhotoStyle);
	}

	public void initView() {

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if(!StringUtil.isEmpty(this.title)){
			tv_title.setText(this.title);
		}
		// Throws ClassCastException if the dialog was built with a context that is not an
		// Activity.
		ScreenInfo screenInfo = new ScreenInfo((Activity) context);
		// The wheels are built inside ll_content and given the screen height below.
		wheelMain = new WheelDate(findViewById(R.id.ll_content),hasTime);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		// If parsing still fails, the calendar keeps the current moment. Example: "2020-05-17"
		// gives year 2020, month 4 (Calendar months start at 0), day 17, and hour and minute 0,
		// because the pattern carries no time.
		if (JudgeDate.isDate(time, FORMAT)) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		// With a current year Y, the range is 1900..Y when true and 1900..Y-1 when false.
		if(isSelectDate){
			WheelDate.setSTART_YEAR(1900);
			WheelDate.setEND_YEAR(currentYear);
		}else{
			WheelDate.setSTART_YEAR(1900);
			WheelDate.setEND_YEAR(currentYear-1);
		}

		if(hasTime){
			wheelMain.initDateTimePicker(year, month, day, hour, min);
		}else{
			wheelMain.initDateTimePicker(year, month, day);
		}
		findViewById(R.id.bt_confirm).setOnClickListener(this);
		findViewById(R.id.bt_cancel).setOnClickListener(this);
		wheelMain.getTime();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			if(onTimeListener!=null){
				// Reads the wheels at the moment of the tap, so the value is whatever the user
				// last scrolled to.
				onTimeListener.onTime(wheelMain.getTime());
			}
			dismiss();
			break;
			
		case R.id.bt_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}
	/**
	 * Receives the selected value as the string that WheelDate.getTime returns.
	 */
	public static interface OnTimeListener{
		public void onTime(String time);

	}

}
