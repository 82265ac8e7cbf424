/*
 * Receives the HTTP response for article content and hands any non-empty body, with the article id
 * and status, to ArticleContentParseTask so that parsing runs in the background. HTTP failures and
 * bodies that can't be used go straight to the helper's callback.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ArticleContentResponseHandler extends AsyncHttpResponseHandler {
    final ArticleContentHelper helper;
    final int articleId;

    ArticleContentResponseHandler(ArticleContentHelper helper, int articleId) {
        this.helper = helper;
        this.articleId = articleId;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // On HTTP failure the message is the body text, or the literal "null" when there is no
        // body, not contentResourceText.
        String str = "null";
        if (responseBody != null)
            str = new String(responseBody);

        this.helper.callback.onFailure(statusCode, str);
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // A null body makes this throw, and the catch below reports contentResourceText.
            String str = new String(responseBody);
            if (!TextUtils.isEmpty(str)) {
                MLog.i("getArticleContent>>response::", str);
                new ArticleContentParseTask(this.helper).execute(Integer.valueOf(this.articleId), str, Integer.valueOf(statusCode));
                return;
            }

            // An empty body is reported with the default text and no parse task is started.
            this.helper.callback.onFailure(statusCode, ArticleContentHelper.contentResourceText);
        } catch (Exception e) {
            e.printStackTrace();
            this.helper.callback.onFailure(statusCode, ArticleContentHelper.contentResourceText);
        }
    }
}
