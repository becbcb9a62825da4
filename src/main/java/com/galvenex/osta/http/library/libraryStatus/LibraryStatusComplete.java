/*
 * Chooses the binding that follows a status request. A result whose isOk is true becomes a
 * LibraryStatusBinding carrying the exam plan and memo. Any other result becomes a
 * DefaultFailModelBinding built with the stored context.
 */
package com.galvenex.osta.http.library.libraryStatus;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;
import com.galvenex.osta.http.model.ExamPlanEntity;

/**
 * 查詢题库答题状态
 * @ClassName: LibraryStatusComplete
 * @Description: com.galvenex.osta.http.library.libraryStatus
 */
public class LibraryStatusComplete extends DefaultHttpComplete{
    private Context mContext;

    public LibraryStatusComplete(Context context, Handler handler,
        RefreshUiRunnable<IModelBinding<ExamPlanEntity, ?>> success,
       RefreshUiRunnable<IModelBinding<String, ?>> fail) {
       super(context, handler, success, fail);
        // Stored because the failure binding is built from the context and the result.
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // Casts to the type that LibraryStatusCmd.getResultClass names; any other type throws
        // ClassCastException.
        LibraryStatusResult entity = (LibraryStatusResult) result;
        return entity.isOk() ? new LibraryStatusBinding(entity) :
                new DefaultFailModelBinding(mContext, entity);
    }
}
