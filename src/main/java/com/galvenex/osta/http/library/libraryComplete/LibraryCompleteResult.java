/*
 * Holds the body of a completion response: the status that isOk reads comes from BaseHttpResult,
 * and this class adds the exam plan payload.
 */
package com.galvenex.osta.http.library.libraryComplete;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.ExamPlanEntity;

/**
 * 完成考试
 * @ClassName: LibraryCompleteResult
 * @Description: com.galvenex.osta.http.library.libraryComplete
 */
public class LibraryCompleteResult extends BaseHttpResult {
    /**
     * Exam plan sent back for the completed library; read by LibraryCompleteBinding.
     */
    private ExamPlanEntity result;

    public ExamPlanEntity getResult() {
        return result;
    }

    public void setResult(ExamPlanEntity result) {
        this.result = result;
    }
}
