/*
 * Forwards a comments request's reply as text, or its failure status code, to the callback the
 * comments helper held when this handler was built; later changes to that helper field do not
 * reach it.
 */
package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CommentsForwardHandler extends AsyncHttpResponseHandler {
    final CommentsHelper commentsHelper;
    final CommentsHelper.GetNewsCommentsContent callback;

    CommentsForwardHandler(CommentsHelper commentsHelper) {
        this.commentsHelper = commentsHelper;
        this.callback = commentsHelper.callback;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
                          final byte[] response) {
        callback.onSuccess(statusCode, new String(response));
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
                          final byte[] responseBody, final Throwable error) {
        callback.onFailure(statusCode);
    }
}
