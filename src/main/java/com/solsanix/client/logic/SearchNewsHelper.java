/*
 * Starts an asynchronous search POST for a query and page number. It keeps the caller's listener
 * on the instance and passes this helper to SearchNewsResponseHandler, so the handler can reach
 * that listener. A failure while preparing the request is reported at once through onFailure(0).
 */
package com.solsanix.client.logic;

import android.content.Context;

import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;
import java.util.List;

/**
 * 搜索新闻帮助类
 *
 */
public class SearchNewsHelper {

    /**
     * Replaced on each search call, so only the latest caller's listener is kept.
     */
    GetSearchNews listener;

    public RequestHandle getSearchNews(Context context, String query, final int page, GetSearchNews listener) {
        RequestHandle request = null;
        //----------------------------------------------------------------------
        this.listener = listener;
        //----------------------------------------------------------------------
        RequestParams params = new RequestParams();
        try {
            // The query is URL-encoded as UTF-8 before it goes into the params. A null query makes
            // encode throw, which leads to onFailure(0) and a null return.
            String qString = URLEncoder.encode(query, "UTF-8");
            params.put("q", qString);
            params.put("p", page);

            request = AsyncHttpRequestClient.post("http://api.newsfeed.example/api/1/contents/search", params, new SearchNewsResponseHandler(this));

            return request;
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onFailure(0);
        }
        return request;
    }

    /**
     * 获取搜索新闻列表监听器
     *
     */
    public interface GetSearchNews {
        void onSuccess(int status, int requestType, String msg, List<NewsArticle> articleList);

        void onFailure(int status);
    }

}
