/*
 * Keeps the signed-in user's mobile number, token, name, uuid and avatar URL in one shared object,
 * and each setter also hands its value to UserInfoHelp. A caller gets the object through
 * instance(context) before using it. The setters and logOut reach UserInfoHelp through the static
 * context. logOut empties the fields, the HttpConfig token and the UserInfoHelp data together.
 */
package com.galvenex.osta.http.entity;

import android.content.Context;

import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.sphelp.UserInfoHelp;

public class AccountInfo {

	private static AccountInfo instance;

	/**
	 * Replaced on every instance() call and read by every setter and by logOut. It is null until
	 * instance has run once.
	 */
	private static Context mContext;

	private String mobileNo;

	private String accesstoken;

	private String username;

	private String uuid;

	private String avatarUrl;

	/**
	 * Builds the single object lazily on the first call, then overwrites the stored context on
	 * each call, so later setters use the most recent caller's context.
	 */
	public static AccountInfo instance(Context context){
		if (instance == null) {
			instance = new AccountInfo();
		}
		mContext = context;
		return instance;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
		//保存手机号
		UserInfoHelp.getInstance(mContext).setMobile(mobileNo);
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
		//保存token
		UserInfoHelp.getInstance(mContext).setToken(accesstoken);
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
		//保存用户名
		UserInfoHelp.getInstance(mContext).setUserName(username);
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
		UserInfoHelp.getInstance(mContext).setUuid(uuid);
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
		UserInfoHelp.getInstance(mContext).setAvatarUrl(avatarUrl);
	}

	/**
	 * After this, every getter returns null until a setter runs again; UserInfoHelp is cleared
	 * last, after its name and token are nulled.
	 */
	public void logOut() {

		accesstoken = null;
		username = null;
		mobileNo = null;
		uuid = null;
		avatarUrl = null;
		UserInfoHelp.getInstance(mContext).setUserName(null);
		UserInfoHelp.getInstance(mContext).setToken(null);
		HttpConfig.newInstance().setAccessToken(null);

		//清除用户信息
		UserInfoHelp.getInstance(mContext).clear();
	}
}
