/*
 * Holds one candidate's answer to one question: ids for question and student, the question's
 * position and its answer items, each stored as given.
 */
package com.galvenex.osta.http.model;

import java.util.List;

/**
 * 考生答案实体
 */

public class RegularExamAnswerEntity {
    private String questionno;                                  //题目ID
    private String studentuuid;                                 //学生ID
    /**
     * Order is held as text, so a plain string sort would place "10" before "2".
     */
    private String order;                                       //题目顺序
    private List<RegularExamAnswerItemEntity> answerItemList;   //答案列表

    public String getQuestionno() {
        return questionno;
    }

    public void setQuestionno(String questionno) {
        this.questionno = questionno;
    }

    public String getStudentuuid() {
        return studentuuid;
    }

    public void setStudentuuid(String studentuuid) {
        this.studentuuid = studentuuid;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public List<RegularExamAnswerItemEntity> getAnswerItemList() {
        return answerItemList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through the
     * getter.
     */
    public void setAnswerItemList(List<RegularExamAnswerItemEntity> answerItemList) {
        this.answerItemList = answerItemList;
    }
}
