/*
 * Copies the fields of a successful login result into the AccountInfo returned by
 * AccountInfo.instance and hands that object out as the display data. While binding, it also puts
 * the access token into HttpConfig, so later requests can use it.
 */
package com.galvenex.osta.http.user.login;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.entity.AccountInfo;

public class LoginModelBinding implements
		IModelBinding<AccountInfo, LoginResult> {
	private LoginResult mResult;
	private Context mContext;

	/**
	 * This constructor leaves mContext null, and that null is what getDisplayData passes to
	 * AccountInfo.instance.
	 */
	public LoginModelBinding(LoginResult result) {
		mResult = result;
	}

	public LoginModelBinding(Context context, LoginResult result) {
		mResult = result;
		mContext = context;
	}

	/**
	 * Every call writes the result fields into the object from AccountInfo.instance again and
	 * returns it.
	 */
	public AccountInfo getDisplayData() {
		AccountInfo data = AccountInfo.instance(mContext);
		bindData(data);
		return data;
	}

	private void bindData(AccountInfo data) {
		LoginResult.Result result = mResult.getResult();
		data.setUsername(result.getName());
		data.setAccesstoken(result.getAccessToken());
		// The token is written to HttpConfig here as well as to the account info, in the same way
		// that LoginResponse.parse does at parse time.
		HttpConfig.newInstance().setAccessToken(result.getAccessToken());
		data.setMobileNo(result.getMobileNum());
		data.setUuid(result.getUuid());
		data.setAvatarUrl(result.getAvatarUrl());
	}

}
