/*
 * Holds the String payload of a successful image upload result for getDisplayData, or null when no
 * result was given.
 */
package com.galvenex.osta.http.user.image;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;

public class ImageUploadBinding implements IModelBinding<String, ImageUploadResult>{
	
	private String mResult;
	
	public ImageUploadBinding(Context context, ImageUploadResult result) {
		if (null != result) {
			mResult = result.getResult();
		}
	}

	@Override
	public String getDisplayData() {
		
		return mResult;
	}

}
