package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Forwards the article-action response as a string.
 */
final class ArticleActionResponseHandler extends AsyncHttpResponseHandler {

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
        ArticleActionHelper.postActionCallback.onFailure(paramInt);
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        // A null body throws NullPointerException here.
        ArticleActionHelper.postActionCallback.onSuccess(paramInt, new String(paramArrayOfByte));
    }
}
