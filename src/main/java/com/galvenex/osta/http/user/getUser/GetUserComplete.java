/*
 * Maps a finished user query to a binding: an OK result yields a GetUserBinding, which also saves
 * the profile locally, and any other result yields a DefaultFailModelBinding.
 */
package com.galvenex.osta.http.user.getUser;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;

public class GetUserComplete extends DefaultHttpComplete {
	
	private Context mContext;

	public GetUserComplete(Context context, Handler handler,
						   RefreshUiRunnable successRunnable, RefreshUiRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object result) {

		// A null or differently typed result makes the cast or the isOk call throw.
		GetUserResult r = (GetUserResult) result;
		return r.isOk() ? new GetUserBinding(mContext, r)
				: new DefaultFailModelBinding(mContext, r);
	}
}
