/*
 * Shares a title, text, local image and link through ShareSDK's OnekeyShare, either letting the
 * user pick the platform or fixing one. instance(context) creates one shared object on its first
 * call, and the constructor initialises the SDK with that context. Each later call only replaces
 * the static context, which share then uses to display the share UI. So instance must be called
 * before sharing, and the context passed last is the one used.
 */
package com.galvenex.osta.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享公用类
 */
public class ShareUtil {
	private static final String TAG = "ShareUtil";

	/**
	 * Plain value holder; any field left null or empty is not passed to OnekeyShare.
	 */
	public static class ShareParams {
		
		private String title;
		private String url;
		private String content;
		private String localImgPath;
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getLocalImgPath() {
			return localImgPath;
		}
		public void setLocalImgPath(String localImgPath) {
			this.localImgPath = localImgPath;
		}
	}

	public enum Platform {
		SinaWeibo, WeChat, WechatMoments
	}

	private static ShareUtil instance;
	private static Context context;
	/**
	 * The context is replaced on every call, even when the instance already exists, because share
	 * shows its UI with the stored context.
	 */
	public static ShareUtil instance(Context context) {
		setContext(context);
		if(instance == null) {
			instance = new ShareUtil();
		}
		return instance;
	}
	
	private static void setContext(Context context) {
		ShareUtil.context = context;
	}
	
	private Context getContext() {
		return context;
	}

	public ShareUtil() {
		init();
	}

	private void init() {
		ShareSDK.initSDK(getContext());
	}

	public void share(ShareParams params) {
		OnekeyShare oks = new OnekeyShare();
		share(oks, params);
	}

	/**
	 * 一次分享一个平台
	 * 
	 * @param platform 分享的平台 {@link Platform}
	 * @param params
	 */
	public void share(Platform platform, ShareParams params) {
		OnekeyShare oks = new OnekeyShare();
		// Maps each enum constant to the NAME of the matching ShareSDK platform class.
		switch (platform) {
		case SinaWeibo:
			oks.setPlatform(SinaWeibo.NAME);
			break;
		case WeChat:
			oks.setPlatform(Wechat.NAME);
			break;
		case WechatMoments:
			oks.setPlatform(WechatMoments.NAME);
			break;
		default:
			throw new IllegalArgumentException();
		}

		share(oks, params);
	}

	/**
	 * 关闭sso授权
	 */

	private void share(OnekeyShare oks, ShareParams params) {
		oks.disableSSOWhenAuthorize();
		if (!TextUtils.isEmpty(params.getTitle())) {
			oks.setTitle(params.getTitle());
			Log.i(TAG, params.getTitle());
		}
		// When a URL is present it is appended to the body on a new line; content A with url B
		// gives the text A, a line break, then B. If the content is empty the URL is still set
		// below but is not added to any text.
		if (!TextUtils.isEmpty(params.getContent())) {
			oks.setText(TextUtils.isEmpty(params.getUrl()) ? params.getContent()
					: params.getContent()+"\n"+params.getUrl());
			Log.i(TAG, params.getContent());
		}
		if (!TextUtils.isEmpty(params.getLocalImgPath())) {
			Log.i(TAG, params.getLocalImgPath());
			oks.setImagePath(params.getLocalImgPath());
		}
		if (!TextUtils.isEmpty(params.getUrl())) {
			Log.i(TAG, params.getUrl());
			oks.setUrl(params.getUrl());
		}

		// Displays with the context from the most recent instance(context) call.
		oks.show(getContext());
	}



}
