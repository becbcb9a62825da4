/*
 * Turns an answer-status response into display data. getDisplayData returns the result's exam
 * plan, and getMemo returns the response memo, both copied once at construction.
 */
package com.galvenex.osta.http.library.libraryStatus;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.ExamPlanEntity;

/**
 * 查詢题库答题状态
 * @ClassName: LibraryStatusBinding
 * @Description: com.galvenex.osta.http.library.libraryStatus
 */
public class LibraryStatusBinding implements IModelBinding<ExamPlanEntity, LibraryStatusResult>{

    private String memo;
    private ExamPlanEntity examPlanEntity;

    public String getMemo() {
        return memo;
    }

    public LibraryStatusBinding(LibraryStatusResult entity) {
        // With a null result, both the memo and the exam plan stay null.
        if (entity != null){
            memo = entity.getMemo();
            examPlanEntity = entity.getResult();
        }
    }

    @Override
    public ExamPlanEntity getDisplayData() {
        return examPlanEntity;
    }
}
