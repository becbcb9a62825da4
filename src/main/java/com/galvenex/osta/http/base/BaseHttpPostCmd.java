/*
 * Base for form-style POST commands, parallel to the JSON variant but built on HttpPostCmd and
 * RequestParameters. With verification on, the access token goes both into the URL query and into
 * the parameters. The URL is not logged here. execute runs the pre, execute and post hooks in
 * order, with the stored Context going to onExecute.
 */
package com.galvenex.osta.http.base;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.HttpPostCmd;
import com.garvolix.lib.http.IHttpConfig;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;

public abstract class BaseHttpPostCmd extends HttpPostCmd
{
    private Context context;
    
    protected BaseHttpPostCmd(Context context, String version, String url,
            RequestParameters requestParameters)
    {
        // Defaults to unverified, so neither the URL nor the parameters get a token.
        this(context, version, url, requestParameters, false);
    }
    
    protected BaseHttpPostCmd(Context context, String version, String url,
            RequestParameters requestParameters, Boolean needVerify)
    {
        // Unlike the JSON base, the superclass is not given the Context; it is held only here and
        // reached through getContext.
        super(version, url, requestParameters);
        this.context = context;
        setNeedVerify(needVerify);
    }
    
    protected Context getContext()
    {
        return context;
    }
    
    @Override
    public void execute()
    {
        onPreExecute(null);
        onExecute(getContext());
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
            final_url += "?accessToken=" + token;
        }
        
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
    protected RequestParameters getRequestParam()
    {
        RequestParameters params = super.getRequestParam();
        if (params == null)
        {
            // A null set from the superclass is replaced by an empty one, so the returned value is
            // never null.
            params = new RequestParameters();
        }
        if (needVerify())
        {
            String token = HttpConfig.newInstance().getAccessToken();
            // The token is read from the shared HttpConfig at call time, so it reflects the latest
            // setAccessToken.
            params.put("accessToken", token);
        }
        
        return params;
    }
}
