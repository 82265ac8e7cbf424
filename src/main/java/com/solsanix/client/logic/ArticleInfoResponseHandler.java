/*
 * Receives the HTTP response for article info and passes any non-empty body, with its status, to
 * ArticleInfoParseTask. HTTP failures and empty bodies go straight to the helper's callback with
 * infoResourceText.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ArticleInfoResponseHandler extends AsyncHttpResponseHandler {

    final ArticleInfoHelper helper;

    ArticleInfoResponseHandler(ArticleInfoHelper helper) {
        this.helper = helper;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The failure body is ignored, so the message is always the default text. The log joins
        // the status code directly to that text, for example "404" followed by the text.
        this.helper.callback.onFailure(statusCode, ArticleInfoHelper.infoResourceText);
        MLog.i("getNewsArticleInfo:onFailure:", statusCode + ArticleInfoHelper.infoResourceText);
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        if (!TextUtils.isEmpty(str)) {
            MLog.i("getNewsArticleInfo>>response:1:", str);
            new ArticleInfoParseTask(this.helper).execute(str, Integer.valueOf(statusCode));
            return;
        }
        MLog.i("getNewsArticleInfo>>response:2:", str);
        // An empty body fails with the default text and starts no parse task.
        this.helper.callback.onFailure(statusCode, ArticleInfoHelper.infoResourceText);
    }
}
