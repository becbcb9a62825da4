/*
 * Maps a finished request to a UI model binding. A null reply becomes a failure with the
 * network-error code, an ok BaseHttpResult becomes a success binding, and any other result becomes
 * a failure binding. Subclasses can override either factory method.
 */
package com.galvenex.osta.http.base;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.AbsBaseHttpComplete;
import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;

public class DefaultHttpComplete extends AbsBaseHttpComplete
{
    public DefaultHttpComplete(Context context, Handler handler,
            RefreshUiRunnable successRunnable, RefreshUiRunnable failRunnable)
    {
        super(context, handler, successRunnable, failRunnable);
    }
    
    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object)
    {
        return null == object ? newFailModelBinding() : newSuccessModelBinding(object);
    }

    protected IModelBinding<?, ?> newSuccessModelBinding(Object object)
    {
        // The reply must extend BaseHttpResult, or this cast throws ClassCastException.
        BaseHttpResult result = (BaseHttpResult) object;
        return result.isOk() ? new DefaultSuccessModelBinding(getContext(),
                result) : new DefaultFailModelBinding(getContext(), result);
    }
    
    protected IModelBinding<?, ?> newFailModelBinding()
    {
        // This built result lets failure callbacks treat a missing reply like a server error with
        // code "099999".
        BaseHttpResult headerResult = new BaseHttpResult();
        headerResult.setCode(BaseHttpResult.REQUEST_NET_ERROR);
        headerResult.setMemo("网络连接异常");
        return new DefaultFailModelBinding(getContext(), headerResult);
    }
}
