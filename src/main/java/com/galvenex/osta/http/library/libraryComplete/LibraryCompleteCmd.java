/*
 * Defines the POST request that marks a library exam as complete. create binds it to the fixed
 * completion path. The overrides give the base command a text response handler, a response wrapper
 * typed to LibraryCompleteResult, and the class the body is parsed into. newResponse and
 * getResultClass name the same type, so keep them in step when changing either.
 */
package com.galvenex.osta.http.library.libraryComplete;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpPostCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

/**
 * 完成考试
 * @ClassName: LibraryCompleteCmd
 * @Description: com.galvenex.osta.http.library.libraryComplete
 */
public class LibraryCompleteCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "/libraries/complete";
    /**
     * Parameter name the caller puts into RequestParameters to identify the library; this class
     * never reads it.
     */
    public static final String KEY_LIBRARYID = "libraryId";

    /**
     * Factory that always targets CMD_URL; the caller supplies the version and parameters.
     */
    public static LibraryCompleteCmd create(Context context, String version,
            RequestParameters paras) {
        return new LibraryCompleteCmd(context, version, CMD_URL, paras);
    }

    public LibraryCompleteCmd(Context context, String version, String url,
            RequestParameters paras) {
        super(context, version, url, paras, true);
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BaseHttpResponse<LibraryCompleteResult>();
    }

    @Override
    protected String getUrlAction() {
        // Returns CMD_URL whatever url was given to the constructor, so a command built directly
        // with another path still reports the completion path as its action.
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return LibraryCompleteResult.class;
    }
}
