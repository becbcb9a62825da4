/*
 * Turns the parsed LinkLibraryIdResult into a model binding for the UI callbacks. When the code is
 * the success code, the binding carries the BankLibrarieModel. Otherwise it is a
 * DefaultFailModelBinding wrapping the result.
 */
package com.galvenex.osta.http;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.AbsBaseHttpComplete;
import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.model.BankLibrarieModel;

public class LinkLibraryIdComplete extends AbsBaseHttpComplete
{
    private Context mContext;

    public LinkLibraryIdComplete(Context context, Handler handler,
            RefreshUiRunnable<IModelBinding<BankLibrarieModel, ?>> successRunnable,
            RefreshUiRunnable<IModelBinding<String, ?>> failRunnable)
    {
        super(context, handler, successRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object)
    {
        // The object must be a LinkLibraryIdResult, or the cast throws ClassCastException; isOk
        // below needs it non-null.
        LinkLibraryIdResult result = (LinkLibraryIdResult) object;
        return result.isOk() ? new LinkLibraryIdModelBinding(result)
                : new DefaultFailModelBinding(mContext, result);
    }
}
