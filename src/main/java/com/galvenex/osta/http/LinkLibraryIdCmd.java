/*
 * Posts a library id as JSON to the "/libraries/add" path and parses the reply into
 * LinkLibraryIdResult, whose result field holds a BankLibrarieModel. LinkLibraryIdComplete then
 * turns that result into a UI binding. Token verification is always requested.
 */
package com.galvenex.osta.http;

import android.content.Context;

import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.JsonRequestParameters;
import com.galvenex.osta.http.base.BaseHttpJsonPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class LinkLibraryIdCmd extends BaseHttpJsonPostCmd
{
    public static LinkLibraryIdCmd create(Context context, String version,
            JsonRequestParameters param)
    {
        return new LinkLibraryIdCmd(context, version, CMD_URL, param);
    }
    
    public LinkLibraryIdCmd(Context context, String version, String url,
            JsonRequestParameters requestParameters)
    {
        super(context, version, url, requestParameters,true);
    }
    
    @Override
    protected IResponse<?> newResponse()
    {
        return new BaseHttpResponse<LinkLibraryIdResult>();
    }
    
    @Override
    protected String getUrlAction()
    {
        return CMD_URL;
    }
    
    @Override
    public Class<?> getResultClass()
    {
        return LinkLibraryIdResult.class;
    }
    
    private static final String CMD_URL = "/libraries/add";
    
    /**
     * Key under which callers put the library id in the JSON body.
     */
    public static final String KEY_LIBRARYID = "libraryId";
}
