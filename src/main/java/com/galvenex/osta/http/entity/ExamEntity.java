/*
 * Holds one question with its options, correct answer, score and stored flags, plus answer state
 * for the current session. answer_array and userChoices start as empty lists, so a freshly built
 * object returns lists rather than null. userAnswered and userChoices record the answer given in
 * this session, while the is_ flags and failed_count carry the stored state.
 */
package com.galvenex.osta.http.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一道题
 */
public class ExamEntity {

    private int id;
    private String title;
    private String title_url;
    private QuestionType type;
    /**
     * Starts as an empty list, so code can iterate it before setAnswer_array is called.
     */
    private List<ChoiceEntity> answer_array = new ArrayList<ChoiceEntity>();
    /**
     * 正确答案的选项，如 "AB"
     */
    private String answer_correct;
    private int score;
    private boolean is_answered;
    private boolean is_collected;
    private boolean is_excluded;
    /**
     * A plain counter; its setter accepts any value, negative included.
     */
    private int failed_count;

    /**
     * 本次练习中是否已作答，不保存
     */
    private boolean userAnswered;
    /**
     * There is no setter. getUserChoices returns this very list, so callers change the answer by
     * adding to or clearing the returned list.
     */
    private List<String> userChoices = new ArrayList<String>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_url() {
        return title_url;
    }

    public void setTitle_url(String title_url) {
        this.title_url = title_url;
    }

    public QuestionType getType() {
        return type;
    }

    public void setType(QuestionType type) {
        this.type = type;
    }

    public List<ChoiceEntity> getAnswer_array() {
        return answer_array;
    }

    public void setAnswer_array(List<ChoiceEntity> answer_array) {
        // Stores the list passed in as is, and accepts null, after which getAnswer_array returns
        // null.
        this.answer_array = answer_array;
    }

    public String getAnswer_correct() {
        return answer_correct;
    }

    public void setAnswer_correct(String answer_correct) {
        this.answer_correct = answer_correct;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean getIs_answered() {
        return is_answered;
    }

    public void setIs_answered(boolean is_answered) {
        this.is_answered = is_answered;
    }

    public boolean getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
    }

    public boolean getIs_excluded() {
        return is_excluded;
    }

    public void setIs_excluded(boolean is_excluded) {
        this.is_excluded = is_excluded;
    }

    public int getFailed_count() {
        return failed_count;
    }

    public void setFailed_count(int failed_count) {
        this.failed_count = failed_count;
    }

    public boolean isUserAnswered() {
        return userAnswered;
    }

    public void setUserAnswered(boolean userAnswered) {
        this.userAnswered = userAnswered;
    }

    public List<String> getUserChoices() {
        return userChoices;
    }

    /**
     * 一个选项
     */
    public static class ChoiceEntity {
        private String index;
        private String content;
        private String imgUrl;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
