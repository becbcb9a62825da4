package com.galvenex.osta.http;

import com.galvenex.osta.http.base.BaseHttpResult;

/**
 * 意见反馈-结果
 */
public class FeedBackResult extends BaseHttpResult
{
}
