/*
 * Server answer whose result carries an AlipayStatusEntity; it stays null if nothing fills it.
 */
package com.galvenex.osta.http;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.entity.AlipayStatusEntity;

public class AlipayStatusResult extends BaseHttpResult
{
    private AlipayStatusEntity result;

    public AlipayStatusEntity getResult()
    {
        return result;
    }
}
