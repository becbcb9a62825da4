/*
 * ExamAdapterTitleItem labels the first three constants from string resources and gives Analysis a
 * fixed text.
 */
package com.galvenex.osta.http.entity;

/**
 * 题型：单选、多选、判断、分析
 */
public enum QuestionType {
    Single, Multi, Judged, Analysis
}
