/*
 * Describes the POST request to /image that uploads a picture. The parameters carry the file and
 * its image type under the keys below, a text handler reads the reply, and ImageUploadResult is
 * the type ImageUploadComplete casts the result to.
 */
package com.galvenex.osta.http.user.image;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class ImageUploadCmd extends BaseHttpPostCmd {
	private static final String CMD_URL = "/image";

	public static ImageUploadCmd create(Context context, String version, RequestParameters params) {
		// The constructor is protected, so callers go through this factory, which fixes the path
		// to CMD_URL.
		return new ImageUploadCmd(context, version, CMD_URL, params);
	}
	
	protected ImageUploadCmd(Context context, String version, String cmd_url, RequestParameters params) {
		super(context, version, cmd_url, params, true);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new BaseHttpResponse<Object>();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	@Override
	public Class<?> getResultClass() {
		return ImageUploadResult.class;
	}
	
	public static final String KEY_FILE = "file"; // 图片文件
	public static final String KEY_IMAGETYPE = "imageType"; // 图片fileName类型
}
