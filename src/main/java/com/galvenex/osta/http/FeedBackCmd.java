/*
 * Posts a feedback entry as JSON to the "/feedback/add" path, with the text under KEY_FEEDBACK,
 * and parses the reply into FeedBackResult. The verify flag is always true, so BaseHttpJsonPostCmd
 * appends the access token to the URL.
 */
package com.galvenex.osta.http;

import android.content.Context;

import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.JsonRequestParameters;
import com.galvenex.osta.http.base.BaseHttpJsonPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

/**
 * 意见反馈-请求
 */
public class FeedBackCmd extends BaseHttpJsonPostCmd
{
    public static FeedBackCmd create(Context context, String version,
            JsonRequestParameters param)
    {
        return new FeedBackCmd(context, version, CMD_URL, param);
    }
    
    public FeedBackCmd(Context context, String version, String url,
            JsonRequestParameters requestParameters)
    {
        super(context, version, url, requestParameters,true);
    }
    
    @Override
    protected IResponse<?> newResponse()
    {
        // The type argument is erased at runtime, so Gson's target class comes from the cls
        // argument passed to parse, not from this declaration.
        return new BaseHttpResponse<FeedBackResult>();
    }
    
    @Override
    protected String getUrlAction()
    {
        return CMD_URL;
    }
    
    @Override
    public Class<?> getResultClass()
    {
        return FeedBackResult.class;
    }
    
    private static final String CMD_URL = "/feedback/add";
    
    public static final String KEY_FEEDBACK = "feedback";
}
