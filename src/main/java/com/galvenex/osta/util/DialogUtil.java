/*
 * Creates, without showing, a loading dialog from view_loading in the CommonDialog style.
 */
package com.galvenex.osta.util;

import android.app.Dialog;
import android.content.Context;

import com.galvenex.osta.R;

public class DialogUtil {

	/**
	 * 加载中对话框，由调用者显示和关闭
	 */
	public static Dialog showLoading(Context context) {
		Dialog dialog = new Dialog(context, R.style.CommonDialog);
		dialog.setContentView(R.layout.view_loading);
		// Back press cannot close it, so the caller must dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}
}
