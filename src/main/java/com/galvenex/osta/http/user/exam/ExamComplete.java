/*
 * Chooses which binding a finished exam submission produces: an ExamBinding when the parsed
 * ExamResult reports ok, and otherwise a DefaultFailModelBinding built from the same result.
 */
package com.galvenex.osta.http.user.exam;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;

public class ExamComplete extends DefaultHttpComplete {
    /**
     * The context is kept so it can be passed to whichever binding newIModelBinding creates.
     */
    private Context mContext;

    public ExamComplete(Context context, Handler handler, RefreshUiRunnable success, RefreshUiRunnable fail) {
        super(context, handler, success, fail);
        mContext = context;
    }

    /**
     * The result must be an ExamResult: another type throws ClassCastException at the cast, and
     * null throws at isOk.
     */
    protected IModelBinding<?, ?> newIModelBinding(Object result){
        ExamResult examResult = (ExamResult) result;
        return examResult.isOk() ? new ExamBinding(mContext, examResult):
                new DefaultFailModelBinding(mContext, examResult);
    }
}
