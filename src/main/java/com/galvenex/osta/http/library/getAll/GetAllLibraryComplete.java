/*
 * Turns a finished list-all reply into a model binding for either the success or the failure
 * runnable, choosing by the result's isOk().
 */
package com.galvenex.osta.http.library.getAll;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.base.DefaultHttpComplete;
import com.galvenex.osta.http.model.BankLibrarieModel;

import java.util.List;

public class GetAllLibraryComplete  extends DefaultHttpComplete {

    /**
     * Kept so that the failure binding can be built with a Context.
     */
    private Context mContext;

    public GetAllLibraryComplete(Context context, Handler handler,
            RefreshUiRunnable<IModelBinding<List<BankLibrarieModel>, ?>> successRunnable,
            RefreshUiRunnable<IModelBinding<String, ?>> failRunnable) {
        super(context, handler, successRunnable, failRunnable);
        this.mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object) {
        // The cast throws ClassCastException for any other type, so the command must produce a
        // GetAllLibraryResult.
        GetAllLibraryResult result = (GetAllLibraryResult) object;
        if (result.isOk()) {
            return new GetAllLibraryModelBinding(result);
        } else {
            // On failure the whole result goes into DefaultFailModelBinding instead of the list
            // binding.
            return new DefaultFailModelBinding(mContext, result);
        }
    }
}
