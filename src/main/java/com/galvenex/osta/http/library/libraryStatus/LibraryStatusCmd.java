/*
 * Defines the GET request that reads a library's answer status. create binds it to the fixed
 * status path. The overrides give a text response handler, a response wrapper typed to
 * LibraryStatusResult, and the parse class.
 */
package com.galvenex.osta.http.library.libraryStatus;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpGetCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

/**
 * 查詢题库答题状态
 * @ClassName: LibraryStatusCmd
 * @Description: com.galvenex.osta.http.library.libraryStatus
 */
public class LibraryStatusCmd extends BaseHttpGetCmd {
    private static final String CMD_URL = "/libraries/status";
    /**
     * The id parameter is spelled all lower-case here, unlike KEY_LIBRARYID in LibraryCompleteCmd,
     * so take the spelling from this constant.
     */
    public static final String KEY_LIBRARYID = "libraryid";

    public static LibraryStatusCmd create(Context context, String version,
            RequestParameters paras) {
        return new LibraryStatusCmd(version, CMD_URL, paras);
    }

    public LibraryStatusCmd(String version, String url, RequestParameters paras) {
        super(version, url, paras, true);
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BaseHttpResponse<LibraryStatusResult>();
    }

    @Override
    protected String getUrlAction() {
        // Returns CMD_URL whatever url the constructor received.
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return LibraryStatusResult.class;
    }
}
