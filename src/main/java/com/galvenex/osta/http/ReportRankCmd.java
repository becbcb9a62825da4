/*
 * Builds a verified GET request to the "/report/list" path and parses the text reply into
 * ReportRankResult. BaseHttpGetCmd adds the access token as a request parameter and appends any
 * extra URL segment. The VALUE_ constants are fixed strings for callers; nothing here reads them.
 */
package com.galvenex.osta.http;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpGetCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class ReportRankCmd extends BaseHttpGetCmd
{
    public static ReportRankCmd create(Context context, String version,
            RequestParameters param)
    {
        // The context argument is not passed on, because BaseHttpGetCmd's constructors take none.
        return new ReportRankCmd(version, CMD_URL, param);
    }
    
    public ReportRankCmd(String version, String url,
                         RequestParameters requestParameters)
    {
        super(version, url, requestParameters, true);
    }
    
    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler()
    {
        // Same handler type as the JSON POST base; BaseHttpResponse.parse casts the reply it
        // receives to String.
        return new TextResponseHandler(this);
    }
    
    @Override
    protected IResponse<?> newResponse()
    {
        return new BaseHttpResponse<ReportRankResult>();
    }
    
    @Override
    protected String getUrlAction()
    {
        return CMD_URL;
    }
    
    @Override
    public Class<?> getResultClass()
    {
        return ReportRankResult.class;
    }
    
    private static final String CMD_URL = "/report/list";
    
    public static final String KEY_LIBRARYID = "libraryId";

    public static final String VALUE_ALL = "all";

    public static final String VALUE_TODAY = "today";

    public static final String VALUE_WEEK = "week";

    public static final String VALUE_MONTH = "month";
}
