/*
 * Caches the signed-in user's profile in the preference file "info.user": name, mobile, token,
 * identity, gender and audit codes, avatar and identity-card image URLs, and a uuid. A single
 * lazily created instance owns the file and one reused Editor. Each setter puts one value and
 * commits at once, so every field is written on its own. The instance keeps the Context of the
 * first getInstance call. clear removes every key in the file in one commit.
 */
package com.galvenex.osta.sphelp;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoHelp {
    /**
     * 保存的Key 键值
     */
    private static final String SP_KEY_NAME = "user.name";
    private static final String SP_KEY_MOBILE= "user.mobile";
    private static final String SP_KEY_TOKEN = "user.token";
    private static final String SP_KEY_IDENTITY = "user.identity";
    private static final String SP_KEY_GENDAR = "user.gendar";
    private static final String SP_KEY_AUDIT = "user.audit";
    private static final String SP_KEY_AVATARURL = "user.avatarUrl";
    private static final String SP_KEY_IDENTITYIMAGEFRONTURL = "user.identityImageFrontUrl";
    private static final String SP_KEY_IDENTITYIMAGEBACKURL = "user.identityImageBackUrl";
    private static final String SP_KEY_UUID = "user.uuid";

    protected static final String SP_VALUE = "info.user";

    /**
     * Created on the first getInstance call and kept for the life of the process; Context
     * arguments passed on later calls are not used.
     */
    private static UserInfoHelp mInstance = null;
    private SharedPreferences mSharePre;
    private SharedPreferences.Editor mEditor;

    private UserInfoHelp(Context context){
        mSharePre = context.getSharedPreferences(SP_VALUE, 0);
        mEditor = mSharePre.edit();
    }

    public static UserInfoHelp getInstance(Context context){
        if(mInstance == null){
            mInstance = new UserInfoHelp(context);
        }
        return mInstance;
    }

    public void setUserName(String name) {
        mEditor.putString(SP_KEY_NAME, name);
        mEditor.commit();
    }

    public String getUserName() {
        // The string getters return null when a key was never written, and again after clear.
        return mSharePre.getString(SP_KEY_NAME, null);
    }

    public void setMobile(String mobile) {
        mEditor.putString(SP_KEY_MOBILE, mobile);
        mEditor.commit();
    }

    public String getMobile() {
        return mSharePre.getString(SP_KEY_MOBILE, null);
    }

    public void setToken(String token) {
        mEditor.putString(SP_KEY_TOKEN, token);
        mEditor.commit();
    }

    public String getToken() {
        return mSharePre.getString(SP_KEY_TOKEN, null);
    }
    
    public void setIdentity(String identity) {
        mEditor.putString(SP_KEY_IDENTITY, identity);
        mEditor.commit();
    }

    public String getIdentity() {
        return mSharePre.getString(SP_KEY_IDENTITY, null);
    }
    
    
    public void setGendar(int gendar) {
        mEditor.putInt(SP_KEY_GENDAR, gendar);
        mEditor.commit();
    }

    public int getGendar() {
        // Gender and audit read 0 when unset, so an unset value cannot be told apart from a stored
        // 0.
        return mSharePre.getInt(SP_KEY_GENDAR, 0);
    }
    
    public void setAudit(int audit) {
        mEditor.putInt(SP_KEY_AUDIT, audit);
        mEditor.commit();
    }

    public int getAudit() {
        return mSharePre.getInt(SP_KEY_AUDIT, 0);
    }
    

    public void setAvatarUrl(String avatarUrl) {
        mEditor.putString(SP_KEY_AVATARURL, avatarUrl);
        mEditor.commit();
    }

    public String getAvatarUrl() {
        return mSharePre.getString(SP_KEY_AVATARURL, null);
    }
    
    public void setUuid(String uuid) {
        mEditor.putString(SP_KEY_UUID, uuid);
        mEditor.commit();
    }

    public String getUuid() {
        return mSharePre.getString(SP_KEY_UUID, null);
    }
    
    /*身份证正面图片*/
    public String getIdentityImageFrontUrl() {
        return mSharePre.getString(SP_KEY_IDENTITYIMAGEFRONTURL, null);
    }
    
    public void setIdentityImageFrontUrl(String identityImageFrontUrl) {
    	// The front and back card image URLs use separate keys, so updating one leaves the other
    	// as it was.
    	mEditor.putString(SP_KEY_IDENTITYIMAGEFRONTURL, identityImageFrontUrl);
        mEditor.commit();
    }
    
    /*身份证反面图片*/
    public String getIdentityImageBackUrl() {
        return mSharePre.getString(SP_KEY_IDENTITYIMAGEBACKURL, null);
    }
    
    public void setIdentityImageBackUrl(String identityImageBackUrl) {
    	mEditor.putString(SP_KEY_IDENTITYIMAGEBACKURL, identityImageBackUrl);
        mEditor.commit();
    }
    

    public void clear(){
        // Clearing through the shared Editor and committing empties the whole file, including any
        // keys written to "info.user" elsewhere. Afterwards the string getters return null and the
        // int getters return 0.
        mEditor.clear();
        mEditor.commit();
    }
}
