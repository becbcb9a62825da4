/*
 * Turns a parsed LoginResult into the binding that the success or fail runnable receives. An ok
 * result becomes a LoginModelBinding that fills the account info; any other result becomes a
 * DefaultFailModelBinding.
 */
package com.galvenex.osta.http.user.login;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;
import com.galvenex.osta.http.entity.AccountInfo;

public class LoginComplete extends DefaultHttpComplete {

	/**
	 * Both kinds of binding need a context, so it is kept here for newIModelBinding.
	 */
	private Context mContext;

	public LoginComplete(Context context, Handler handler,
			RefreshUiRunnable<IModelBinding<AccountInfo, ?>> onSuccessRunnable,
			RefreshUiRunnable<IModelBinding<String, ?>> onFailRunnable) {
		super(context, handler, onSuccessRunnable, onFailRunnable);
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object result) {
		// The cast assumes this complete is only paired with LoginCmd, whose result class is
		// LoginResult.
		LoginResult loginResult = (LoginResult) result;
		return loginResult.isOk() ? new LoginModelBinding(mContext,
				loginResult) : new DefaultFailModelBinding(mContext, loginResult);
	}
}
