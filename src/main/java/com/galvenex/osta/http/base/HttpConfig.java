/*
 * Process-wide HTTP settings behind a lazily created single instance. The server address comes
 * from ServiceAddress and the version defaults to "1.0". The access token is a static field that
 * every command reads when it builds URLs or parameters. User name and encrypted password are
 * always null.
 */
package com.galvenex.osta.http.base;

import com.garvolix.lib.http.IHttpConfig;

public class HttpConfig implements IHttpConfig
{
    private static HttpConfig mInstance = null;
    
    public static HttpConfig newInstance()
    {
        if (mInstance == null)
        {
            mInstance = new HttpConfig();
        }
        return mInstance;
    }
    
    protected HttpConfig()
    {
    }
    
    private String mVersion = "1.0";
    
    @Override
    public void setCurrentVersion(String version)
    {
        mVersion = version;
    }
    
    @Override
    public String getCurrentVersion()
    {
        return mVersion;
    }
    
    @Override
    public String getUserName()
    {
        return null;
    }
    
    @Override
    public String getEncryptPassword()
    {
        return null;
    }
    
    @Override
    public String getServerAddress()
    {
        return ServiceAddress.getMainAddr();
    }
    
    private static String accessToken = null;
    
    @Override
    public String getAccessToken()
    {
        return accessToken;
    }
    
    public void setAccessToken(String accessToken)
    {
        // Because the field is static, the token is shared even if a subclass creates another
        // instance.
        HttpConfig.accessToken = accessToken;
    }
}
