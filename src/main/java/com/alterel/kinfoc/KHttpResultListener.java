package com.alterel.kinfoc;

/**
 * 发送http请求结果返回
 */
public class KHttpResultListener
{
    /**
     * 接收http请求结果
     */
    public void onHttpResult(final HttpResult code) {};
}
