/*
 * Turns a finished apply request into a model binding for the UI. An ApplyResult that is ok
 * becomes an ApplyBinding; any other result becomes a DefaultFailModelBinding.
 */
package com.galvenex.osta.http.exam.apply;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;

public class ApplyComplete extends DefaultHttpComplete {
	
	private Context mContext;

	public ApplyComplete(Context context, Handler handler,
			RefreshUiRunnable mOnSuccessRunnable,
			RefreshUiRunnable mOnFailRunnable) {
		super(context, handler, mOnSuccessRunnable, mOnFailRunnable);
		this.mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// Any object that is not an ApplyResult throws ClassCastException here, and a null object
		// throws NullPointerException at isOk.
		ApplyResult result = (ApplyResult) object;
		return result.isOk() ? new ApplyBinding(mContext, result) : new DefaultFailModelBinding(mContext, result);
	}
}
