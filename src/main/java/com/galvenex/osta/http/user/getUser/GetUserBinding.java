/*
 * Exposes the UserEntity from a successful user query. As a side effect of construction, it also
 * copies the entity's profile fields into the UserInfoHelp instance for the given context.
 */
package com.galvenex.osta.http.user.getUser;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.UserEntity;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.StringUtil;

public class GetUserBinding implements IModelBinding<UserEntity, GetUserResult> {
	
	private UserEntity mResult;
	private Context context;

	public GetUserBinding(Context context, GetUserResult result) {
		this.context = context;
		if (null != result) {
			mResult = result.getResult();
			// Runs from the constructor, so building the binding is what stores the profile; a
			// null result skips both steps, and a null entity stores nothing.
			bindUserData();
		}
	}

	@Override
	public UserEntity getDisplayData() {
		
		return mResult;
	}


	private void bindUserData() {
		if (null != mResult) {
			// Mobile, audit and gender are written even when empty or zero. The other strings are
			// written only when non-empty, so a blank value from the server leaves the earlier
			// stored one in place.
			String mobile = mResult.getMobileNumber();
			UserInfoHelp.getInstance(context).setMobile(mobile);
			String userName = mResult.getName();
			if (!StringUtil.isEmpty(userName)) {
				UserInfoHelp.getInstance(context).setUserName(userName);
			}
			String identity = mResult.getIdentity();
			if (!StringUtil.isEmpty(identity)) {
				UserInfoHelp.getInstance(context).setIdentity(identity);
			}
			String avatarUrl = mResult.getAvatarUrl();
			if (!StringUtil.isEmpty(avatarUrl)) {
				UserInfoHelp.getInstance(context).setAvatarUrl(avatarUrl);
			}
			int audit = mResult.getAudit();
			UserInfoHelp.getInstance(context).setAudit(audit);
			
			int gender = mResult.getGendar();
			UserInfoHelp.getInstance(context).setGendar(gender);
			
			String identityImgFrontUrl = mResult.getIdentityImageFrontUrl();
			if (!StringUtil.isEmpty(identityImgFrontUrl)) {
				UserInfoHelp.getInstance(context).setIdentityImageFrontUrl(identityImgFrontUrl);
			}
			String identityImgBackUrl = mResult.getIdentityImageBackUrl();
			if (!StringUtil.isEmpty(identityImgBackUrl)) {
				UserInfoHelp.getInstance(context).setIdentityImageBackUrl(identityImgBackUrl);
			}
		}
	}
	
}
