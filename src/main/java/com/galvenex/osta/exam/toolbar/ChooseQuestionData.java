/*
 * Serializable payload for the question picker dialog. It holds the current position and one
 * answer status per question, and travels to ChooseQuestionFragment in its arguments.
 */
package com.galvenex.osta.exam.toolbar;

import java.io.Serializable;
import java.util.List;

public class ChooseQuestionData implements Serializable {
    private int curPos;
    private List<Status> questionList;

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public List<Status> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Status> questionList) {
        this.questionList = questionList;
    }

    /**
     * Each question is either answered or not.
     */
    public enum Status {
        ANSWER, NOT_ANSWER
    }
}
