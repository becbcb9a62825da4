/*
 * Response type extending BaseHttpResult that adds one field, result, holding the returned user
 * entity, readable only through its getter.
 */
package com.galvenex.osta.http.user.getUser;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.UserEntity;

/**
 * 获取、更新用户信息的返回，result 为用户信息
 */
public class GetUserResult extends BaseHttpResult {
	
	private UserEntity result;

	public UserEntity getResult() {
		return result;
	}

}
