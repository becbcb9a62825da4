/*
 * Turns a finished exam plan query into a model binding: an OK result becomes an
 * ExamPlanQueryBinding holding the entity, and any other result becomes a DefaultFailModelBinding.
 */
package com.galvenex.osta.http.user.examPlanQuery;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;

public class ExamPlanQueryComplete extends DefaultHttpComplete {

	private Context mContext;

	public ExamPlanQueryComplete(Context context, Handler handler,
			RefreshUiRunnable successRunnable, RefreshUiRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object result) {
		// The result must be a non-null ExamPlanQueryResult; otherwise the cast or the isOk call
		// throws.
		ExamPlanQueryResult r = (ExamPlanQueryResult) result;
		
		return r.isOk() ? new ExamPlanQueryBinding(mContext, r)
				: new DefaultFailModelBinding(mContext, r);
	}
}
