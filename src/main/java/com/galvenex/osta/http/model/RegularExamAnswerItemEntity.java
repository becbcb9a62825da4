/*
 * Write-only holder: index can be set but has no getter, so it is read only by whatever serialises
 * the object.
 */
package com.galvenex.osta.http.model;

/**
 * 考生答案的一个选项
 */

public class RegularExamAnswerItemEntity {
    private String index;                                       //选项

    public void setIndex(String index) {
        this.index = index;
    }
}
