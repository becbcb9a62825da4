/*
 * Describes the GET request for one library at /libraries/get, keyed by KEY_LIBRARYID. It uses a
 * text response handler and GetLibraryResult as the parsed type.
 */
package com.galvenex.osta.http.library.getLibrary;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.galvenex.osta.http.base.BaseHttpGetCmd;
import com.galvenex.osta.http.base.BaseHttpResponse;

public class GetLibraryCmd  extends BaseHttpGetCmd {

    private static final String CMD_URL = "/libraries/get";
    /**
     * Parameter key that LibraryApiClient.getLibrary fills with the requested id.
     */
    public static final String KEY_LIBRARYID = "libraryId";

    /**
     * The context is not used, and the URL is always CMD_URL.
     */
    public static GetLibraryCmd create(Context context, String currentVersion, RequestParameters parameters) {
        return new GetLibraryCmd(currentVersion, CMD_URL, parameters);
    }

    public GetLibraryCmd(String currentVersion, String url, RequestParameters parameters) {
        super(currentVersion, url, parameters, true);
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BaseHttpResponse<GetLibraryResult>();
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Class object that matches the type argument in newResponse(), because generics are erased at
     * runtime.
     */
    @Override
    public Class<?> getResultClass() {
        return GetLibraryResult.class;
    }
}
