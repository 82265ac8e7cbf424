/*
 * Downloads article content only to cache it. A non-empty body goes with the article id to
 * AsyncTaskPreloadArticleContent, and the helper's callback is not called on any path, so failures
 * and empty bodies are only logged.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.asynctask.AsyncTaskPreloadArticleContent;
import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ArticlePreloadResponseHandler extends AsyncHttpResponseHandler {
    final ArticleContentHelper helper;
    final int articleId;

    ArticlePreloadResponseHandler(ArticleContentHelper helper, int articleId) {
        this.helper = helper;
        this.articleId = articleId;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // An HTTP failure only logs the status code and nothing is retried.
        MLog.i("preloadArticleContent:onFailure:", "" + statusCode);
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // A null body makes this throw. The catch logs it, and nothing else happens.
            String str = new String(responseBody);
            if (!TextUtils.isEmpty(str)) {
                MLog.i("preloadArticleContent>>response::", str);
                new AsyncTaskPreloadArticleContent().execute(Integer.valueOf(this.articleId), str);
                return;
            }

            // An empty body is logged with the default text and nothing is preloaded.
            MLog.i("preloadArticleContent:5:", ArticleContentHelper.contentResourceText);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.i("preloadArticleContent:6:", e.toString());
        }
    }
}
