/*
 * Holds the object Gson parses from a text reply; getResult returns null until a parse succeeds.
 */
package com.galvenex.osta.http.base;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;

/**
 * 基本的相应原型（给Gson使用,如果是字符串可以直接操作）
 */
public class BaseHttpResponse<T> implements IResponse<T>
{
    private T mResult = null;
    
    @Override
    public T getResult()
    {
        return mResult;
    }
    
    @Override
    public void parse(Object response, Class<T> cls)
    {
        // The response must be a String or null, since any other type throws ClassCastException
        // here. A Gson failure is logged and leaves the result unchanged.
        String json = (String) response;
        HttpLog.resultJson(json);
        if (json != null)
        {
            try
            {
                Gson gson = new Gson();
                mResult = gson.fromJson(json, cls);
            }
            catch (Exception e)
            {
                HttpLog.e("Gson Parse Error");
                e.printStackTrace();
            }
        }
    }
}
