/*
 * Read-only record of an exam centre. It has no setters and no constructor, so its values come
 * only from whatever fills the fields directly, and they stay null otherwise.
 */
package com.galvenex.osta.http.model;

/**
 * 考试中心
 */
public class ExamCenterModel {
    private String uuid;                        //考试中心id
    private String centerName;                  //考试中心名称
    private String address;                     //考试中心地址

    public String getUuid() {
        return uuid;
    }

    public String getCenterName() {
        return centerName;
    }

    public String getAddress() {
        return address;
    }
}
