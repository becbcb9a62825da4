/*
 * Carries the RegularExamEntity taken from a successful ExamResult; a null result leaves the
 * display data null.
 */
package com.galvenex.osta.http.user.exam;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.RegularExamEntity;

public class ExamBinding implements IModelBinding<RegularExamEntity, ExamResult>{
    private RegularExamEntity mResult;
    public ExamBinding(Context context, ExamResult result) {
        if (result != null){
            mResult = result.getResult();
        }
    }

    @Override
    public RegularExamEntity getDisplayData() {
        return mResult;
    }
}
