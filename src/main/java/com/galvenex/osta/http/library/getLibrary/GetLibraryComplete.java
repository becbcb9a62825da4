/*
 * Converts a finished get-library reply into either a GetLibraryBinding or a
 * DefaultFailModelBinding, depending on isOk().
 */
package com.galvenex.osta.http.library.getLibrary;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;
import com.galvenex.osta.http.model.BankLibrarieModel;

public class GetLibraryComplete  extends DefaultHttpComplete {

    /**
     * Stored so that the failure binding can be built with it.
     */
    private Context mContext;

    public GetLibraryComplete(Context context, Handler handler,
            RefreshUiRunnable<IModelBinding<BankLibrarieModel, ?>> successRunnable,
            RefreshUiRunnable<IModelBinding<String, ?>> failRunnable) {
        super(context, handler, successRunnable, failRunnable);
        this.mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object) {
        // Any object other than a GetLibraryResult makes this cast throw ClassCastException.
        GetLibraryResult result = (GetLibraryResult) object;
        if (result.isOk()) {
            return new GetLibraryBinding(result);
        } else {
            return new DefaultFailModelBinding(mContext, result);
        }
    }
}
