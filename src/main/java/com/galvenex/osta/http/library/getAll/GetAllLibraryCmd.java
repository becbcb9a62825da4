/*
 * Describes the GET request for the full list of libraries at /libraries/list/all. It tells the
 * base command how to handle the reply: a text response handler, a BaseHttpResponse typed to
 * GetAllLibraryResult, and that class as the result type.
 */
package com.galvenex.osta.http.library.getAll;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpGetCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class GetAllLibraryCmd extends BaseHttpGetCmd {

    /**
     * Relative path. It is passed to the constructor and also returned from getUrlAction().
     */
    private static final String CMD_URL = "/libraries/list/all";
    public static final String K_PAGE_NUM = "pageNum";
    public static final String K_PAGE_SIZE = "pageSize";

    /**
     * The context argument is not used; only the version and parameters reach the command.
     */
    public static GetAllLibraryCmd create(Context context, String currentVersion, RequestParameters parameters) {
        return new GetAllLibraryCmd(currentVersion, CMD_URL, parameters);
    }

    public GetAllLibraryCmd(String currentVersion, String url, RequestParameters parameters) {
        super(currentVersion, url, parameters, true);
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BaseHttpResponse<GetAllLibraryResult>();
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Generic type arguments are erased at runtime, so the result type is also supplied as a Class
     * object.
     */
    @Override
    public Class<?> getResultClass() {
        return GetAllLibraryResult.class;
    }
}
