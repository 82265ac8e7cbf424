/*
 * Fetches hot search keywords with an asynchronous GET. The listener is stored on the instance,
 * and this helper is passed to SearchHotKeyHandler, so results can come back through
 * GetSearchKeys.
 */
package com.solsanix.client.logic;

import android.content.Context;

import com.solsanix.client.model.SerachHotKey;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.date.DateUtil;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 热门搜索数据帮助类
 *
 */
public class SerachHotKeyHelper {
    private static final String TAG = SerachHotKeyHelper.class.getSimpleName();
    GetSearchKeys listener;

    public RequestHandle getSearchNews(Context context, GetSearchKeys listener) {
        RequestHandle request = null;
        //----------------------------------------------------------------------
        this.listener = listener;
        //----------------------------------------------------------------------
        RequestParams params = new RequestParams();
        // The t parameter is the current time formatted by DateUtil.formatDateHour, so calls that
        // format to the same string send identical parameters.
        String time = DateUtil.formatDateHour(System.currentTimeMillis());
        params.put("t", time);
        MLog.i(TAG, "http://www.newsportal.example/inc/www_resouci_json_20141114.htm" + "?" + params.toString());
        // Returns the handle at once; results arrive later through the handler.
        request = AsyncHttpRequestClient.get("http://www.newsportal.example/inc/www_resouci_json_20141114.htm", params, new SearchHotKeyHandler(this));
        return request;
    }

    /**
     * 从服务器获得热点关键字的回调接口
     *
     */
    public interface GetSearchKeys {
        void onSuccess(int status,List<SerachHotKey> serachHotKeys);
        void onFailure(int status);
    }
}
