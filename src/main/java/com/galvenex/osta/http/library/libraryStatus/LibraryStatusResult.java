/*
 * Holds the body of an answer-status response: BaseHttpResult supplies the status and memo, and
 * this class adds the exam plan.
 */
package com.galvenex.osta.http.library.libraryStatus;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.ExamPlanEntity;

/**
 *
 * @ClassName: LibraryStatusResult
 * @Description: com.galvenex.osta.http.library.libraryStatus
 */
public class LibraryStatusResult extends BaseHttpResult {

    /**
     * Exam plan whose answer status was queried; LibraryStatusBinding exposes it as display data.
     */
    private ExamPlanEntity result;

    public ExamPlanEntity getResult() {
        return result;
    }

    public void setResult(ExamPlanEntity result) {
        this.result = result;
    }
}
