/*
 * Supplies failure data for a request that has no usable result. getmResult substitutes a
 * network-error BaseHttpResult when none was given. getDisplayData returns either the result's own
 * error message or a fallback text chosen by locale.
 */
package com.garvolix.get.model;

import android.content.Context;

import com.galvenex.osta.http.base.BaseHttpResult;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class DefaultFailModelBinding implements IModelBinding<String, BaseHttpResult> {

	private BaseHttpResult mResult = null;
	
	public DefaultFailModelBinding(Context context, BaseHttpResult result) {
		mResult = result;
	}
	
	public DefaultFailModelBinding(BaseHttpResult result) {
		mResult = result;
	}

	public BaseHttpResult getmResult() {
		// Fills mResult lazily, so after the first call getDisplayData uses this substituted
		// result's errorMsg instead of the fallback text.
		if(mResult == null) {
			mResult = new BaseHttpResult();
			mResult.setCode(BaseHttpResult.REQUEST_NET_ERROR);
			mResult.setMemo("网络连接异常");
		}
		return mResult;
	}

	@Override
	public String getDisplayData() {
		return (mResult == null)?failureMsg(isChina()): mResult.errorMsg();
	}

	private boolean isChina() {
		// Compares the lowercased default-locale language with two codes. Only those two values
		// select the UTF-8 bytes below, and every other language gets the literal text.
		String language = Locale.getDefault().getLanguage().toLowerCase();
		return language.equals("cn") || language.equals("tw");
	}

	private String failureMsg(boolean china) {
		String errMsg = "";
		if (china) {
			byte[] test = {-24, -81, -73, -26, -79, -126, -27, -92, -79, -24, -76, -91};
			try {
				errMsg = new String(test, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			errMsg = "网络连接异常";
		}
		return errMsg;
	}

}
