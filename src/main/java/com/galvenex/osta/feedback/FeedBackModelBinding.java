/*
 * Wraps a FeedBackResult for the success path. Each call to getDisplayData builds a new
 * FeedBackEntity and passes it to bindData. bindData has an empty body, so no fields are copied
 * from the result.
 */
package com.galvenex.osta.feedback;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.FeedBackResult;
import com.galvenex.osta.http.entity.FeedBackEntity;

public class FeedBackModelBinding implements IModelBinding<FeedBackEntity,FeedBackResult>  {
	
	private FeedBackResult mResult;
	private Context mContext;
	
	public FeedBackModelBinding(FeedBackResult result) {
		this.mResult = result;
	}
	
	/**
	 * FeedBackComplete uses this constructor, which also keeps the Context.
	 */
	public FeedBackModelBinding(Context context,FeedBackResult result) {
		this.mResult = result;
		mContext = context;
	}
	
	@Override
	public FeedBackEntity getDisplayData() {
		FeedBackEntity data = new FeedBackEntity();
		bindData(data);
		return data;
	}
	
	private void bindData(FeedBackEntity data){
		
	}
}
