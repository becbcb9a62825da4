package com.galvenex.osta.http.user.exam;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;

public class ExamComplete extends DefaultHttpComplete {
    /**
     * This is kept so it can be handed to whichever binding is built.
     */
    private Context mContext;

    public ExamComplete(Context context, Handler handler, RefreshUiRunnable success, RefreshUiRunnable faile) {
        super(context, handler, success, faile);
        mContext = context;
    }

    /**
     * The result must be a non-null ExamResult, because isOk() is called on it before any binding
     * is made.
     */
    protected IModelBinding<?, ?> newIModelBinding(Object result){
        ExamResult mResult = (ExamResult) result;
        return mResult.isOk() ? new ExamBinding(mContext, mResult):
                new DefaultFailModelBinding(mContext, mResult);
    }
}
