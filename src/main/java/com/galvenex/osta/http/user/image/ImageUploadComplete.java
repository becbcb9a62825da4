/*
 * Maps a finished image upload to a binding: an OK result yields an ImageUploadBinding holding the
 * returned string, and any other result yields a DefaultFailModelBinding.
 */
package com.galvenex.osta.http.user.image;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;

public class ImageUploadComplete extends DefaultHttpComplete {

	private Context mContext;

	public ImageUploadComplete(Context context, Handler handler,
			RefreshUiRunnable successRunnable, RefreshUiRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object result) {
		// Expects a non-null ImageUploadResult; any other argument makes the cast or the isOk call
		// throw.
		ImageUploadResult r = (ImageUploadResult) result;
		
		return r.isOk() ? new ImageUploadBinding(mContext, r)
				: new DefaultFailModelBinding(mContext, r);
	}
}
