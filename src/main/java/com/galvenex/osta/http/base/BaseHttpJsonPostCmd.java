/*
 * Base for JSON POST commands. It keeps the Context for execute and builds the URL from the
 * configured server address and the subclass's action path. With verification on, it adds an
 * access token query, and it fills the token into the JSON parameters when they exist. Subclasses
 * override getUrlAction, newResponse and getResultClass; the defaults here parse into
 * BaseHttpResult. The default handler is a TextResponseHandler, so the body reaches
 * BaseHttpResponse.parse as text.
 */
package com.galvenex.osta.http.base;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.HttpJsonPostCmd;
import com.garvolix.lib.http.IHttpConfig;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.JsonRequestParameters;
import com.garvolix.lib.http.TextResponseHandler;

import java.util.Map;

public abstract class BaseHttpJsonPostCmd extends HttpJsonPostCmd
{
    /**
     * Kept because execute hands it to onExecute; the superclass also receives it.
     */
    private Context context;
    
    public BaseHttpJsonPostCmd(Context context, String version, String url,
            JsonRequestParameters requestParameters)
    {
        // Without the flag the command is unverified, so getUrl adds no token query.
        this(context, version, url, requestParameters, false);
    }
    
    public BaseHttpJsonPostCmd(Context context, String version, String url,
            JsonRequestParameters requestParameters, Boolean needVerify)
    {
        super(context, version, url, requestParameters);
        this.context = context;
        setNeedVerify(needVerify);
    }
    
    @Override
    public void execute()
    {
        // execute calls the three hooks in this order and passes the stored Context only to
        // onExecute.
        onPreExecute(null);
        onExecute(context);
        onPostExecute(null);
    }
    
    @Override
    public String getBaseUrl()
    {
        IHttpConfig config = HttpConfig.newInstance();
        return config.getServerAddress();
    }
    
    @Override
    public String getUrl()
    {
        String final_url = getBaseUrl() + getUrlAction();
        if (needVerify())
        {
            String token = HttpConfig.newInstance().getAccessToken();
            // Example: base "B", action "/feedback/add" and token "t" give
            // "B/feedback/add?accessToken=t"; a null token appends the text null.
            final_url += "?accessToken=" + token;
        }
        // logged without the access token
        HttpLog.requestUrl(getBaseUrl() + getUrlAction());
        return final_url;
    }
    
    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler()
    {
        return new TextResponseHandler(this);
    }
    
    @Override
    public Class<?> getResultClass()
    {
        return BaseHttpResult.class;
    }
    
    @Override
    protected IResponse<?> newResponse()
    {
        return new BaseHttpResponse<BaseHttpResult>();
    }

    @Override
    protected JsonRequestParameters getRequestParam()
    {
        JsonRequestParameters requestParam = super.getRequestParam();

        // A null parameter object is returned as is, so the body gets no token in that case.
        if (requestParam != null)
        {
            Map<String, Object> paramsMap = requestParam.getParamsMap();
            boolean hasToken = false;
            for (String key : paramsMap.keySet())
            {
                Object value = paramsMap.get(key);
                if ("accessToken".equals(value))
                {
                    hasToken = true;
                    break;
                }
            }

            if (!hasToken)
            {
                String token = HttpConfig.newInstance().getAccessToken();
                requestParam.put("accessToken", token);
            }
            return requestParam;
        }
        else
        {
            return requestParam;
        }
    }
}
