/*
 * Chooses the binding that the base completion handler passes on after a completion request. A
 * result whose isOk is true becomes a LibraryCompleteBinding that exposes the exam plan. Any other
 * result becomes a DefaultFailModelBinding built with the context stored at construction.
 */
package com.galvenex.osta.http.library.libraryComplete;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;
import com.galvenex.osta.http.model.ExamPlanEntity;

/**
 * 完成考试
 * @ClassName: LibraryCompleteComplete
 * @Description: com.galvenex.osta.http.library.libraryComplete
 */
public class LibraryCompleteComplete extends DefaultHttpComplete{
    private Context mContext;

    public LibraryCompleteComplete(Context context, Handler handler,
        RefreshUiRunnable<IModelBinding<ExamPlanEntity, ?>> success,
       RefreshUiRunnable<IModelBinding<String, ?>> fail) {
       super(context, handler, success, fail);
        // Kept so that newIModelBinding can build the failure binding, which needs a context.
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // The cast expects the type named by LibraryCompleteCmd.getResultClass; any other object
        // throws ClassCastException.
        LibraryCompleteResult entity = (LibraryCompleteResult) result;
        return entity.isOk() ? new LibraryCompleteBinding(entity) :
                new DefaultFailModelBinding(mContext, entity);
    }
}
