/*
 * Wraps the response to a completion request for the UI layer, taking the result's exam plan once
 * at construction and returning it unchanged from getDisplayData.
 */
package com.galvenex.osta.http.library.libraryComplete;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.ExamPlanEntity;

/**
 * 完成考试
 * @ClassName: LibraryCompleteBinding
 * @Description: com.galvenex.osta.http.library.libraryComplete
 */
public class LibraryCompleteBinding implements IModelBinding<ExamPlanEntity, LibraryCompleteResult>{

    private ExamPlanEntity examPlanEntity;

    public LibraryCompleteBinding(LibraryCompleteResult entity) {
        // A null result leaves the exam plan null, so getDisplayData then returns null.
        if (entity != null){
            examPlanEntity = entity.getResult();
        }
    }

    @Override
    public ExamPlanEntity getDisplayData() {
        return examPlanEntity;
    }
}
