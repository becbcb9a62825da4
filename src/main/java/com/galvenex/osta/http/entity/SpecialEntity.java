/*
 * A row for the special-practice list with no setters. The count is a String, so it is shown as
 * given and must be parsed for arithmetic.
 */
package com.galvenex.osta.http.entity;

/**
 * 专项练习的一行：名称和题目数量
 */
public class SpecialEntity {
    private String title;
    private String num;

    public SpecialEntity(String title, String num) {
        this.title = title;
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }
}
