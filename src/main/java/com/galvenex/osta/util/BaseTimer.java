/*
 * Wraps CountDownTimer so that a listener set after construction receives its ticks and its finish
 * event; while no listener is set, both callbacks are ignored.
 */
package com.galvenex.osta.util;

import android.os.CountDownTimer;

public class BaseTimer extends CountDownTimer {

	public void setOnTimerActionListener(OnTimerActionListener onTimerActionListener)
	{
		this.onTimerActionListener = onTimerActionListener;
	}
	
	public BaseTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	
	public interface OnTimerActionListener
	{
		void onFinish();
		void onTick(long times);
	}

	private OnTimerActionListener onTimerActionListener;
	@Override
	public void onFinish() {
		if(onTimerActionListener != null)
		{
			onTimerActionListener.onFinish();
		}
	}

	@Override
	public void onTick(long times) {
		if(onTimerActionListener != null)
		{
			// times is the number of milliseconds left, as CountDownTimer passes it to onTick.
			onTimerActionListener.onTick(times);
		}
	}

}
