package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Forwards the article-action response as a string to the callback of its own request, with the
 * action id. A null body becomes an empty string.
 */
final class ArticleActionResponseHandler extends AsyncHttpResponseHandler {

    final int actionID;
    final ArticleActionHelper.PostAction actionCallback;

    ArticleActionResponseHandler(int actionID, ArticleActionHelper.PostAction actionCallback) {
        this.actionID = actionID;
        this.actionCallback = actionCallback;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        actionCallback.onFailure(actionID);
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        actionCallback.onSuccess(actionID, responseBody == null ? "" : new String(responseBody));
    }
}
