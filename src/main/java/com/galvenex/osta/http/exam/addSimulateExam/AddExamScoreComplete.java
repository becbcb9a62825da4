/*
 * Turns the parsed score-submission result into a binding for the UI. The result is cast to
 * AddExamScoreResult, and its isOk flag picks AddExamScoreModelBinding or DefaultFailModelBinding.
 */
package com.galvenex.osta.http.exam.addSimulateExam;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;
import com.galvenex.osta.http.entity.AddBankEntity;

public class AddExamScoreComplete extends DefaultHttpComplete {

    /**
     * Kept because both binding constructors below need the context.
     */
    private Context mContext;

    public AddExamScoreComplete(Context context, Handler handler, RefreshUiRunnable<IModelBinding<AddBankEntity, ?>> successRunnable, RefreshUiRunnable<IModelBinding<String, ?>> failRunnable) {
        super(context, handler, successRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // The cast assumes the command produced an AddExamScoreResult; any other result type
        // throws ClassCastException here.
        AddExamScoreResult httpResult = (AddExamScoreResult) result;

        if (httpResult.isOk()) {
            return new AddExamScoreModelBinding(mContext, httpResult);
        } else {
            return new DefaultFailModelBinding(mContext, httpResult);
        }
    }
}
