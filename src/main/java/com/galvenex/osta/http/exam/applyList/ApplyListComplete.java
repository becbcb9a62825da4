/*
 * Picks the binding for a finished exam list request. An ok ApplyListResult yields an
 * ApplyListBinding holding the plan list; any other result yields a DefaultFailModelBinding built
 * from the same object.
 */
package com.galvenex.osta.http.exam.applyList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;

public class ApplyListComplete extends DefaultHttpComplete {
	private Context mContext;
	public ApplyListComplete(Context context, Handler handler,
			RefreshUiRunnable mOnSuccessRunnable,
			RefreshUiRunnable mOnFailRunnable) {
		super(context, handler, mOnSuccessRunnable, mOnFailRunnable);
		this.mContext = context;
	}
	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// Throws ClassCastException for any other object type, and NullPointerException at isOk
		// when the object is null.
		ApplyListResult result = (ApplyListResult) object;
		return result.isOk() ? new ApplyListBinding(mContext, result) : new DefaultFailModelBinding(mContext, result);
	}
}
