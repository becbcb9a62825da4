/*
 * Base for GET commands. The URL is the configured server address plus the subclass's action path,
 * plus an optional extra segment taken from the parameters. Verified commands get the access token
 * added as a parameter. Both steps read HttpConfig on each call, so a token set later is picked
 * up.
 */
package com.galvenex.osta.http.base;

import android.text.TextUtils;

import com.garvolix.lib.http.HttpGetCmd;
import com.garvolix.lib.http.IHttpConfig;
import com.garvolix.lib.http.RequestParameters;

public abstract class BaseHttpGetCmd extends HttpGetCmd {

    public BaseHttpGetCmd(String version, String url, RequestParameters param) {
        super(version, url, param);
    }

    public BaseHttpGetCmd(String version, String url,
                          RequestParameters param, boolean needVerify) {
        super(version, url, param);
        setNeedVerify(needVerify);
    }

    @Override
    public String getBaseUrl() {
        IHttpConfig config = HttpConfig.newInstance();
        return config.getServerAddress();
    }

    @Override
    public String getUrl() {
        String final_url = getBaseUrl() + getUrlAction();
        String extraUrl = getRequestParam().getExtraUrl();
        if (!TextUtils.isEmpty(extraUrl)) {
            // Example: extra "12" gives base + "/report/list/12"; an empty or null extra adds
            // nothing.
            final_url += "/" + extraUrl;
        }
        HttpLog.requestUrl(final_url);
        return final_url;
    }

    @Override
    protected RequestParameters getRequestParam() {
        RequestParameters params = super.getRequestParam();
        if (params == null) {
            // A null set from the superclass becomes an empty one, so getUrl and the token step
            // never see null.
            params = new RequestParameters();
        }
        if (needVerify()) {
            params.add("accessToken", HttpConfig.newInstance().getAccessToken());
        }
        return params;
    }
}
