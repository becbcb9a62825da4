/*
 * Turns the parsed report-ranking response into a model binding for the base HTTP completion flow:
 * an OK result becomes a ReportRankModelBinding, and anything else becomes a
 * DefaultFailModelBinding built with the stored context.
 */
package com.galvenex.osta.me.score;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.AbsBaseHttpComplete;
import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.ReportRankResult;
import com.galvenex.osta.http.entity.RankEntity;

public class ReportRankComplete extends AbsBaseHttpComplete {

	private Context mContext;

	public ReportRankComplete(Context context, Handler handler,
			RefreshUiRunnable<IModelBinding<RankEntity, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<String, ?>> failRunnable) {
		super(context, handler, successRunnable, failRunnable);
		// Kept for building the failure binding.
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// The response object is assumed to be a ReportRankResult; any other type throws
		// ClassCastException here.
		ReportRankResult result = (ReportRankResult) object;
		IModelBinding<?, ?> modelBinding = null;
		if (result.isOk()) {
			modelBinding = new ReportRankModelBinding(result);
		} else {
			modelBinding = new DefaultFailModelBinding(mContext, result);
		}
		return modelBinding;

	}

}
