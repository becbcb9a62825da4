/*
 * Builds the JSON POST command for the "/pay/order/build" path with token verification on, and
 * declares the body keys for library id and price. Replies are parsed by BaseHttpResponse into
 * AlipayResult, the type named by both newResponse and getResultClass.
 */
package com.galvenex.osta.http;

import android.content.Context;

import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.JsonRequestParameters;
import com.galvenex.osta.http.base.BaseHttpJsonPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class AlipayCmd extends BaseHttpJsonPostCmd
{
    public static AlipayCmd create(Context context, String version,
            JsonRequestParameters param)
    {
        // The url argument goes to the superclass, but getUrl in BaseHttpJsonPostCmd builds the
        // address from getUrlAction instead.
        return new AlipayCmd(context, version, CMD_URL, param);
    }
    
    public AlipayCmd(Context context, String version, String url,
            JsonRequestParameters requestParameters)
    {
        super(context, version, url, requestParameters,true);
    }
    
    @Override
    protected IResponse<?> newResponse()
    {
        return new BaseHttpResponse<AlipayResult>();
    }
    
    @Override
    protected String getUrlAction()
    {
        return CMD_URL;
    }
    
    @Override
    public Class<?> getResultClass()
    {
        return AlipayResult.class;
    }
    
    private static final String CMD_URL = "/pay/order/build";
    
    public static final String KEY_LibraryId = "libraryId";
    
    public static final String KEY_PRICE = "price";
    
}
