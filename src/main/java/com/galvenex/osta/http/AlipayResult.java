/*
 * Server answer whose result carries the AlipayEntity with the order info for Alipay and the order
 * id.
 */
package com.galvenex.osta.http;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.entity.AlipayEntity;

public class AlipayResult extends BaseHttpResult
{
    private AlipayEntity result;

    public AlipayEntity getResult()
    {
        return result;
    }
}
