/*
 * Base class for one HTTP request, using a single AsyncHttpClient shared by all commands. execute
 * calls onPreExecute, onExecute and onPostExecute in that order on the caller's thread, passing
 * null each time. Subclasses send the request from onExecute and supply the URL parts, response
 * handler and response parser through abstract factories; the handler and parser are created
 * lazily and cached per command. The handler reports back through onResult, which passes the
 * result to the complete listener if one is set.
 */
package com.garvolix.lib.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 一次Http请求：子类在onExecute中发出请求，响应由IResponseHandler交给本命令，
 * 再通过ICompleteListener回调
 */
public abstract class HttpCommand {

	/**
	 * One client for all commands, created on first use under the class lock.
	 */
	private static AsyncHttpClient sClient = null;

	private boolean mNeedVerify = false;
	private ICompleteListener mCompleteListener = null;
	private IResponseHandler<?> mResponseHandler = null;
	private IResponse<?> mResponse = null;

	public HttpCommand(String version) {
	}

	public void setNeedVerify(boolean needVerify) {
		mNeedVerify = needVerify;
	}

	public boolean needVerify() {
		return mNeedVerify;
	}

	public void setCompleteListener(ICompleteListener listener) {
		mCompleteListener = listener;
	}

	/**
	 * When onExecute sends through the shared client, the request runs on the client's thread
	 * pool, so onPostExecute can run before the response arrives.
	 */
	public void execute() {
		onPreExecute(null);
		onExecute(null);
		onPostExecute(null);
	}

	protected void onPreExecute(Object executeParam) {
	}

	protected abstract void onExecute(Object executeParam);

	protected void onPostExecute(Object executeParam) {
	}

	protected AsyncHttpClient getAsyncHttpClient() {
		synchronized (HttpCommand.class) {
			if (sClient == null) {
				sClient = new CommandHttpClient();
				// 请求失败直接回调，不重试
				sClient.setMaxRetriesAndTimeout(0, AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
			}
			return sClient;
		}
	}

	public IResponseHandler<?> getResponseHandler() {
		// Built on the first call and reused by later calls on the same command.
		if (mResponseHandler == null) {
			mResponseHandler = newResponseHandler();
		}
		return mResponseHandler;
	}

	public IResponse<?> getResponse() {
		if (mResponse == null) {
			mResponse = newResponse();
		}
		return mResponse;
	}

	public String getUrl() {
		// Plain concatenation: the base URL and the action must agree on the separating slash, for
		// example a base ending in '/' and an action without one.
		return getBaseUrl() + getUrlAction();
	}

	public abstract String getBaseUrl();

	protected abstract String getUrlAction();

	protected abstract IResponseHandler<?> newResponseHandler();

	protected abstract IResponse<?> newResponse();

	public abstract Class<?> getResultClass();

	/**
	 * 响应到达（由IResponseHandler调用），交给完成监听
	 */
	public void onResult(HttpResult result) {
		// With no listener set, the result is dropped.
		if (mCompleteListener != null) {
			mCompleteListener.complete(this, result);
		}
	}

	/**
	 * 请求在线程池中执行。处理器是同步模式：回调直接在请求线程中执行，
	 * 再由完成监听通过Handler转到UI线程
	 */
	private static class CommandHttpClient extends AsyncHttpClient {
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			// The content type is set as a header only when the request has no entity body;
			// requests that carry a body are left unchanged.
			if (contentType != null && !(uriRequest instanceof HttpEntityEnclosingRequestBase
					&& ((HttpEntityEnclosingRequestBase) uriRequest).getEntity() != null)) {
				uriRequest.setHeader(HEADER_CONTENT_TYPE, contentType);
			}
			// Request headers and URI are handed to the handler before submission, so they are
			// available in its callbacks.
			responseHandler.setRequestHeaders(uriRequest.getAllHeaders());
			responseHandler.setRequestURI(uriRequest.getURI());
			AsyncHttpRequest request = newAsyncHttpRequest(client, httpContext, uriRequest, contentType,
					responseHandler, context);
			// The request runs on the client's thread pool; the returned handle wraps the same
			// request object.
			getThreadPool().submit(request);
			return new RequestHandle(request);
		}
	}

	/**
	 * 请求结果：状态与响应文本
	 */
	public static class HttpResult {

		public enum State {
			HTTP_SUCCESS, HTTP_FAILED
		}

		private State mState;
		private Object mRespData;

		public HttpResult(State state, Object respData) {
			mState = state;
			mRespData = respData;
		}

		public State getState() {
			return mState;
		}

		public Object getRespData() {
			return mRespData;
		}
	}
}
