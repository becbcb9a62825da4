/*
 * Holds a user's profile as received: mobile number, name, identity number, three image addresses
 * and two int codes. audit is the only field with a setter, so the verification state is the one
 * value that can change locally after loading.
 */
package com.galvenex.osta.http.model;

/**
 * 用户信息
 */
public class UserEntity {
    private String mobileNumber;            //手机号
    private String name;                    //姓名
    private String identity;                //身份证号
    private String avatarUrl;               //头像地址
    private String identityImageFrontUrl;   //身份证正面照片地址
    private String identityImageBackUrl;    //身份证反面照片地址
    private int audit;                      //认证状态 0-未上传认证信息;1-认证成功;2-待认证;3-认证失败
    private int gendar;                     //性别 0-男

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getIdentityImageFrontUrl() {
        return identityImageFrontUrl;
    }

    public String getIdentityImageBackUrl() {
        return identityImageBackUrl;
    }

    public int getAudit() {
        return audit;
    }

    /**
     * Accepts any int; nothing checks it against the four codes listed on the field.
     */
    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getGendar() {
        return gendar;
    }
}
