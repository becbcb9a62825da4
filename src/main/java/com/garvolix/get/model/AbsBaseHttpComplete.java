/*
 * Turns a finished HttpCommand into a UI update by parsing the raw response and choosing the
 * success or failure runnable. It attaches a binding built by the subclass's newIModelBinding to
 * that runnable and posts it to the handler, so the UI work runs on that handler's thread.
 * Subclasses decide how a result becomes a binding and may override isResponseSucceed. The default
 * success check needs the parsed result to be a BaseHttpResult.
 */
package com.garvolix.get.model;

import android.content.Context;
import android.os.Handler;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.galvenex.osta.http.base.BaseHttpResult;

/**
 * Http回调
 */
public abstract class AbsBaseHttpComplete implements ICompleteListener {

	/**
	 * These runnables are fields reused on every call, so each complete sets a fresh binding on
	 * one of them just before posting it.
	 */
	private RefreshUiRunnable mSuccessRunnable = null;
	private RefreshUiRunnable mFailedRunnable = null;
	private Handler mHandler = null;
	private Context mContext = null;
	
	public AbsBaseHttpComplete(Context context, Handler handler, RefreshUiRunnable sRunnable, RefreshUiRunnable failRunnable) {
		mSuccessRunnable = sRunnable;
		mFailedRunnable = failRunnable;
		mHandler = handler;
		mContext = context;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void complete(HttpCommand command, HttpCommand.HttpResult result) {
		IResponse<?> resp = command.getResponse();
		if (HttpCommand.HttpResult.State.HTTP_SUCCESS == result.getState()) {
			try {
				Class resultClass = command.getResultClass();
				resp.parse(result.getRespData(), resultClass);
			} catch (ResponseParserException e) {
				e.printStackTrace();
				mFailedRunnable.setBinding(newIModelBinding(null));
				mHandler.post(mFailedRunnable);
				return;
			}
			if(isResponseSucceed(resp)) {
				mSuccessRunnable.setBinding(newIModelBinding(resp.getResult()));
				mHandler.post(mSuccessRunnable);
			} else {
				mFailedRunnable.setBinding(newIModelBinding(resp.getResult()));
				mHandler.post(mFailedRunnable);
			}
		} else {
			// On a transport failure the response may never have been parsed. If reading the
			// result or building the binding throws, a DefaultFailModelBinding with no result is
			// posted instead, and it reports a network-error code.
			try {
				mFailedRunnable.setBinding(newIModelBinding(resp.getResult()));
				mHandler.post(mFailedRunnable);
			} catch (Exception e) {
				mFailedRunnable.setBinding(new DefaultFailModelBinding(mContext, null));
				mHandler.post(mFailedRunnable);
			}
		}
	}
	
	protected abstract IModelBinding<?, ?> newIModelBinding(Object result);
	
	/**
	 * 判断请求返回数据是否是成功的
	 */
	protected boolean isResponseSucceed(IResponse<?> response) {
		// Assumes the parsed result is a BaseHttpResult, and success is whatever its isOk returns.
		BaseHttpResult result = (BaseHttpResult) response.getResult();
		return result.isOk();
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}
}
