/*
 * Common envelope of every reply: a code string and a memo. "000000" means success, and "099999"
 * marks a network failure.
 */
package com.galvenex.osta.http.base;

import com.garvolix.lib.http.IHttpResult;

public class BaseHttpResult implements IHttpResult
{
    private static final String SUCCESS_CODE = "000000";
    
    public static final String REQUEST_NET_ERROR = "099999";
    
    private String code;
    
    private String memo;
    
    public String getMemo()
    {
        return memo;
    }
    
    public void setMemo(String memo)
    {
        this.memo = memo;
    }
    
    public String getCode()
    {
        return code;
    }
    
    public void setCode(String code)
    {
        this.code = code;
    }
    
    @Override
    public boolean isOk()
    {
        // A null code is simply not ok, since equals is called on the constant.
        return SUCCESS_CODE.equals(getCode());
    }
    
    @Override
    public String errorMsg()
    {
        // The two known codes get fixed texts that replace any server memo, while other codes
        // return the server memo, possibly null; code "099999" yields the network-error text.
        if (SUCCESS_CODE.equals(getCode()))
        {
            setMemo("成功");
        }
        else if (REQUEST_NET_ERROR.equals(getCode()))
        {
            setMemo("网络连接异常");
        }
        return getMemo();
    }
    
    @Override
    public String toString()
    {
        return "BaseHttpResult [code=" + code + ", memo=" + memo + "]";
    }
}
