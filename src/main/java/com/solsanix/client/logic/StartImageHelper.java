/*
 * Asks the server for a start-up image by posting the MD5 stored by StartLogoDBHelper.
 * downStarImage is the entry point that supplies a StartImageUrlCallback. The listener is kept in
 * a static field, not handed to StartImageUrlHandler, so each call replaces it for all callers.
 */
package com.solsanix.client.logic;

import android.content.Context;

import com.solsanix.client.db.StartLogoDBHelper;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

/**
 * 启动图片帮助类
 */
public class StartImageHelper {

    /**
     * Shared across calls; a second request made before the first one answers replaces the
     * listener.
     */
    static GetStartImageUrl listener;

    public static RequestHandle getStartImageUrl(Context context, GetStartImageUrl listener) {
        RequestHandle request = null;
        //----------------------------------------------------------------------
        StartImageHelper.listener = listener;
        //----------------------------------------------------------------------
        RequestParams params = new RequestParams();
        try {
            //数据库获取引导页图片的MD5值
            String md5 = StartLogoDBHelper.getStartLogo();
            params.put("md5", md5);
            //url
            String url = "http://api.newsfeed.example/api/DownImg.ashx";
            request = AsyncHttpRequestClient.post(url, params, new StartImageUrlHandler());
            return request;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public static void downStarImage(Context context) {
        try {
            // getStartImageUrl catches exceptions inside its own try, so this outer catch covers
            // the callback constructor and the code outside that try.
            getStartImageUrl(context, new StartImageUrlCallback(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface GetStartImageUrl {
        void onSuccess(int status, String img_url);

        void onFailure();
    }
}
