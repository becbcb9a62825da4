/*
 * Login response extending BaseHttpResult whose result is a nested Result of account fields.
 * Neither class has setters, so values are only read here.
 */
package com.galvenex.osta.http.user.login;

import com.galvenex.osta.http.base.BaseHttpResult;

public class LoginResult extends BaseHttpResult {

	private Result result;

	public Result getResult() {
		return result;
	}

	/**
	 * Holds the name, access token, mobile number, uuid and avatar URL of the logged-in account.
	 */
	public static class Result {
		private String name;
		private String accessToken;
		private String mobileNum;
		private String uuid;
		private String avatarUrl;

		public String getName() {
			return name;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public String getMobileNum() {
			return mobileNum;
		}

		public String getUuid() {
			return uuid;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}
	}
}
