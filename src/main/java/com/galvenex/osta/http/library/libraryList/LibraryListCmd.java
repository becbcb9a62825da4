/*
 * Defines the GET request that fetches one page of question libraries. create binds it to the
 * fixed list path. The overrides supply a text response handler, a response wrapper typed to
 * LibraryListResult, and the class the body is parsed into.
 */
package com.galvenex.osta.http.library.libraryList;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpGetCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

/**
 * 查询题库列表
 * @ClassName: LibraryListCmd
 * @Description: com.galvenex.osta.http.library.libraryList
 */
public class LibraryListCmd extends BaseHttpGetCmd {

    private static final String CMD_URL = "/libraries/list";

    /**
     * Paging parameter names for RequestParameters; this class checks neither page number nor page
     * size.
     */
    public static final String K_PAGE_NUM= "pageNum";
    public static final String K_PAGE_SIZE= "pageSize";

    public static LibraryListCmd create(Context context, String version,
                                        RequestParameters paras) {
        // The GET base command is built from version, path, parameters and the flag alone, with no
        // context.
        return new LibraryListCmd(version, CMD_URL, paras);
    }

    public LibraryListCmd(String version, String url, RequestParameters paras) {
        super(version, url, paras, true);
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BaseHttpResponse<LibraryListResult>();
    }

    @Override
    protected String getUrlAction() {
        // Returns CMD_URL even when the constructor was given a different url.
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return LibraryListResult.class;
    }
}
