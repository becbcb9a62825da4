/*
 * Defines the POST request that queries libraries by profession. create binds it to the fixed
 * query path. It has no result class of its own: both the response wrapper and the parse class use
 * GetAllLibraryResult from the getAll package.
 */
package com.galvenex.osta.http.library.queryList;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;
import com.galvenex.osta.http.library.getAll.GetAllLibraryResult;

/**
 * 获取考试列表
 * @ClassName: QueryListLibraryCmd
 * @Description: com.galvenex.osta.http.library.queryList
 */
public class QueryListLibraryCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "/libraries/list/query";
    /**
     * Parameter name for the profession filter that callers put into RequestParameters; this class
     * never reads it.
     */
    public static final String KEY_PROFESSION = "profession";

    public static QueryListLibraryCmd create(Context context, String version,
            RequestParameters paras) {
        return new QueryListLibraryCmd(context, version, CMD_URL, paras);
    }

    public QueryListLibraryCmd(Context context, String version, String url,
            RequestParameters paras) {
        super(context, version, url, paras, true);
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        // Shares GetAllLibraryResult with getResultClass, so change both together if this request
        // gets its own result type.
        return new BaseHttpResponse<GetAllLibraryResult>();
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Code that handles this command's result gets a GetAllLibraryResult, not a type from this
        // package.
        return GetAllLibraryResult.class;
    }
}
