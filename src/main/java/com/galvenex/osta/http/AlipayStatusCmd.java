/*
 * Same shape as the order-building command, but posts to the "/pay/order/update" path with body
 * keys for order id, library id and payment code. Token verification is always on, and the reply
 * is parsed into AlipayStatusResult. BaseHttpJsonPostCmd.getUrl builds the final URL as base
 * address plus CMD_URL plus an accessToken query.
 */
package com.galvenex.osta.http;

import android.content.Context;

import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.JsonRequestParameters;
import com.galvenex.osta.http.base.BaseHttpJsonPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class AlipayStatusCmd extends BaseHttpJsonPostCmd
{
    public static AlipayStatusCmd create(Context context, String version,
            JsonRequestParameters param)
    {
        return new AlipayStatusCmd(context, version, CMD_URL, param);
    }
    
    public AlipayStatusCmd(Context context, String version, String url,
            JsonRequestParameters requestParameters)
    {
        // Passing true turns on needVerify, which makes getUrl append the access token.
        super(context, version, url, requestParameters,true);
    }
    
    @Override
    protected IResponse<?> newResponse()
    {
        return new BaseHttpResponse<AlipayStatusResult>();
    }
    
    @Override
    protected String getUrlAction()
    {
        return CMD_URL;
    }
    
    @Override
    public Class<?> getResultClass()
    {
        return AlipayStatusResult.class;
    }
    
    private static final String CMD_URL = "/pay/order/update";
    
    public static final String KEY_ORDERId = "orderId";
    
    public static final String KEY_LibraryId = "libraryId";
    
    public static final String KEY_ALIPAYCODE = "alipayCode";
    
}
