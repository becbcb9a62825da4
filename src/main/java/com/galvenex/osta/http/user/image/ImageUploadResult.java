/*
 * Response type extending BaseHttpResult whose single added field, result, is a string read
 * through its getter.
 */
package com.galvenex.osta.http.user.image;

import com.galvenex.osta.http.base.BaseHttpResult;

/**
 * 图片上传的返回，result 为图片在服务器上的地址
 */
public class ImageUploadResult extends BaseHttpResult {
	
	private String result;

	public String getResult() {
		return result;
	}

}
