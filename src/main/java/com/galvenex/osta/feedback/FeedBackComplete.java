/*
 * Turns the object that completes a feedback request into a model binding. A result whose isOk is
 * true gets a FeedBackModelBinding; any other result gets a DefaultFailModelBinding.
 */
package com.galvenex.osta.feedback;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.AbsBaseHttpComplete;
import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.FeedBackResult;
import com.galvenex.osta.http.entity.FeedBackEntity;

public class FeedBackComplete extends AbsBaseHttpComplete {
	
	private Context mContext;
	
	public FeedBackComplete(Context context,
			Handler handler,
			RefreshUiRunnable<IModelBinding<FeedBackEntity, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<String, ?>> failRunnable) {
		super(context, handler, successRunnable, failRunnable);
		
		mContext = context;
	}	

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// The object must be a FeedBackResult; anything else throws ClassCastException here.
		FeedBackResult result = (FeedBackResult) object;
		
		return result.isOk() ? new FeedBackModelBinding(mContext, result)
				: new DefaultFailModelBinding(mContext, result);
	}

}
