/*
 * Each constant carries the exact string sent as imageType. It equals the constant's name today,
 * but the sent value only stays fixed under a rename if getValue is used.
 */
package com.galvenex.osta.http.model;

/**
 * 上传图片的类型，作为 imageType 字段发送
 */
public enum ImageType {
    exam("exam"),           //考试照片
    identity("identity"),   //身份证照片
    head("head");           //头像

    private String value;

    ImageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
