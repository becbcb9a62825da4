/*
 * Parses the login reply and, when the parsed result is ok, stores its access token in HttpConfig
 * at once.
 */
package com.galvenex.osta.http.user.login;

import com.galvenex.osta.http.base.BaseHttpResponse;
import com.galvenex.osta.http.base.HttpConfig;

public class LoginResponse extends BaseHttpResponse<LoginResult> {

	@Override
	public void parse(Object content, Class<LoginResult> clazz) {
		// The base parse must run first, because getResult only returns what it produced.
		super.parse(content, clazz);
		LoginResult result = getResult();
		// A null or failed result leaves any earlier token in HttpConfig unchanged.
		if (result != null && result.isOk()) {
			HttpConfig http = HttpConfig.newInstance();
			http.setAccessToken(result.getResult().getAccessToken());
		}
	}
}
