/*
 * Fetches the body of a news article, either from the local content database or by an asynchronous
 * GET to the contents details endpoint carrying device id, udid and sign parameters. Results reach
 * a GetNewsArticleContent callback kept on the helper, and the helper itself is passed to the
 * response handler.
 */
package com.solsanix.client.logic;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.ArticleContentDBHelper;
import com.solsanix.client.model.ArticleContent;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class ArticleContentHelper {

    /**
     * Read from app resources when the class loads, so NewsApplication.sAppContext must be set
     * before this class is first used.
     */
    final static String contentResourceText = NewsApplication.sAppContext.getResources().getString(R.string.loading_news_content);
    GetNewsArticleContent callback;
    ArticleContent articleContent = null;
    ArticleContentDBHelper articleContentDB = new ArticleContentDBHelper();

    public interface GetNewsArticleContent {
        public void onSuccess(int statusCode, ArticleContent articleContent);

        public void onFailure(int statusCode, String content);
    }

    /**
     * Pre-loading news article content
     */
    public RequestHandle preloadArticleContent(int articleId, String nids) {

        // Sends the same request as getArticleContent, but with no database check and no callback
        // set; nids is sent exactly as given.
        RequestParams params = new RequestParams();
        params.put("xaid", DeviceInfoUtils.getAndroidId());
        params.put("udid", AppConfig.getUdid());
        params.put("sign", AppConfig.getSign());
        params.put("nids", nids);

        return AsyncHttpRequestClient.get("http://api.newsapp.example/api/1/contents/details", params, new ArticlePreloadResponseHandler(this, articleId));

    }


    /**
     * Asynchronous Get new's article content with article id
     */
    public RequestHandle getArticleContent(int articleId, int newsId, GetNewsArticleContent callback) {

        // Saved on the instance before branching; a later call on the same helper replaces it.
        this.callback = callback;
        RequestHandle requestHandle = null;
        // The local lookup is keyed by newsId; articleId only goes to the response handler.
        articleContent = articleContentDB.getArticleContentByArticleId(newsId);
        if (articleContent != null) {
            // A cache hit reports synchronously with a fixed status of 200 and sends no request.
            this.callback.onSuccess(200, articleContent);
        } else {

            RequestParams params = new RequestParams();
            params.put("xaid", DeviceInfoUtils.getAndroidId());
            params.put("udid", AppConfig.getUdid());
            params.put("sign", AppConfig.getSign());
            params.put("nids", newsId);

            requestHandle = AsyncHttpRequestClient.get("http://api.newsapp.example/api/1/contents/details", params, new ArticleContentResponseHandler(this, articleId));

        }

        // Null on a cache hit, so callers must check it before cancelling.
        return requestHandle;
    }


}
