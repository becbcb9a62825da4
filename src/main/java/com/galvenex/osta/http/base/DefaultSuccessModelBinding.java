/*
 * Gives a reply's message as display data: errorMsg, which for the success code returns the fixed
 * success text, or an empty string when the result is null.
 */
package com.galvenex.osta.http.base;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;

public class DefaultSuccessModelBinding implements
        IModelBinding<String, BaseHttpResult>
{
    private BaseHttpResult mResult = null;
    
    public DefaultSuccessModelBinding(Context context, BaseHttpResult result)
    {
        mResult = result;
    }
    
    @Override
    public String getDisplayData()
    {
        return null == mResult ? "" : mResult.errorMsg();
    }
}
