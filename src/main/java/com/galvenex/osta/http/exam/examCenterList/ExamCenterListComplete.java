/*
 * Picks the binding for a finished exam center list request. An ok ExamCenterListResult yields an
 * ExamCenterListBinding; any other result yields a DefaultFailModelBinding built from the same
 * object.
 */
package com.galvenex.osta.http.exam.examCenterList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;

public class ExamCenterListComplete extends DefaultHttpComplete {
	private Context mContext;
	public ExamCenterListComplete(Context context, Handler handler,
			RefreshUiRunnable mOnSuccessRunnable,
			RefreshUiRunnable mOnFailRunnable) {
		super(context, handler, mOnSuccessRunnable, mOnFailRunnable);
		this.mContext = context;
	}
	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// Any other object type throws ClassCastException here, and a null object throws
		// NullPointerException at isOk.
		ExamCenterListResult result = (ExamCenterListResult) object;
		return result.isOk() ? new ExamCenterListBinding(mContext, result) : new DefaultFailModelBinding(mContext, result);
	}
}
