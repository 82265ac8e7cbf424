/*
 * Supplies a news article's info. It hands back the given article when its stored create time is
 * recent, and otherwise requests fresh info from the contents info endpoint. The article and the
 * callback are stored on the helper, which is passed to the response handler, so a second call
 * overwrites both.
 */
package com.solsanix.client.logic;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.NewsArticleDBHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class ArticleInfoHelper {

    /**
     * Loaded from app resources at class load, so NewsApplication.sAppContext must already be set.
     */
    final static String infoResourceText = NewsApplication.sAppContext.getResources().getString(R.string.loading_news_info);
    GetNewsArticleInfo callback;
    NewsArticle newsArticle;
    NewsArticleDBHelper newsArticleDB = null;

    public interface GetNewsArticleInfo {
        public void onSuccess(int statusCode, NewsArticle newsArticle);

        public void onFailure(int statusCode, String content);
    }

    public ArticleInfoHelper() {
        newsArticleDB = new NewsArticleDBHelper();
    }

    /**
     * Get new's article Info with article id.
     * Info stored less than five minutes ago is reused unless a refresh is requested.
     */

    public RequestHandle getNewsArticleInfo(boolean refresh, NewsArticle newsArticle, GetNewsArticleInfo callback) {

        this.callback = callback;
        RequestHandle requestHandle = null;
        this.newsArticle = newsArticle;
        long now = System.currentTimeMillis();
        // Compared below with the current time in milliseconds.
        long createTime = newsArticleDB.getNewsArticleCreateTime(newsArticle.getArticle_id());
        // Five minutes is 300,000 ms. With now at 1,000,000 and createTime at 800,000, the 200,000
        // ms gap is inside the window, so the passed article is reused unless refresh is true.
        if (now - createTime <= 5 * 60 * 1000 && !refresh) {
            // Reported synchronously with status 200, after which the method returns a null
            // handle.
            this.callback.onSuccess(200, newsArticle);
        } else {
            RequestParams params = new RequestParams();
            params.put("xaid", DeviceInfoUtils.getAndroidId());

            params.put("udid", AppConfig.getUdid());
            params.put("sign", AppConfig.getSign());

            params.put("article_id", newsArticle.getArticle_id());

            // Logs the equivalent GET URL, built from the same four values.
            MLog.i("getNewsArticleInfo:", "http://api.newsapp.example/api/1/contents/info"
                    + "?xaid=" + DeviceInfoUtils.getAndroidId()
                    + "&udid=" + AppConfig.getUdid()
                    + "&sign=" + AppConfig.getSign()
                    + "&article_id=" + newsArticle.getArticle_id()
            );

            requestHandle = AsyncHttpRequestClient.get("http://api.newsapp.example/api/1/contents/info", params, new ArticleInfoResponseHandler(this));
        }
        return requestHandle;
    }


}
