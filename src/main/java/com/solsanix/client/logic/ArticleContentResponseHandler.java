package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Gets article content and parses it off the UI thread. Every non-success path reports onFailure.
 */
class ArticleContentResponseHandler extends AsyncHttpResponseHandler {
    final ArticleContentHelper helper;
    final int articleId;

    ArticleContentResponseHandler(ArticleContentHelper paramArticleContentHelper, int paramInt) {
        this.helper = paramArticleContentHelper;
        this.articleId = paramInt;
    }

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
        // Without a body, the message is the literal text "null".
        String str = "null";
        if (paramArrayOfByte != null)
            str = new String(paramArrayOfByte);

        this.helper.callback.onFailure(paramInt, str);
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        try {
            String str = new String(paramArrayOfByte);
            if (!TextUtils.isEmpty(str)) {
                MLog.i("getArticleContent>>response::", str);
                // The order (articleId, json, status) is fixed by
                // ArticleContentParseTask.doInBackground.
                new ArticleContentParseTask(this.helper).execute(Integer.valueOf(this.articleId), str, Integer.valueOf(paramInt));
                return;
            }

            // An empty body or an exception, for example a null body, reports the generic content
            // text.
            this.helper.callback.onFailure(paramInt, ArticleContentHelper.contentResourceText);
        } catch (Exception localException) {
            localException.printStackTrace();
            this.helper.callback.onFailure(paramInt, ArticleContentHelper.contentResourceText);
        }
    }
}
