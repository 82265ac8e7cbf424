/*
 * Relays the reply to a vote post to the comments callback captured at construction. It passes the
 * body as text on success and the status code on failure, and logs the status code either way.
 */
package com.solsanix.client.logic;

import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reports a vote result to the callback of its own request and logs the status.
 */
class VoteHandler extends AsyncHttpResponseHandler{
    final CommentsHelper commentsHelper;
    final CommentsHelper.GetNewsCommentsContent callback;

    VoteHandler(CommentsHelper commentsHelper) {
        this.commentsHelper = commentsHelper;
        this.callback = commentsHelper.callback;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
                          final byte[] responseBody) {

        MLog.i("postVote", "" + statusCode);
        // The body is decoded with the platform default charset, which is UTF-8 on Android.
        callback.onSuccess(statusCode, new String(responseBody));
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
                          final byte[] responseBody, final Throwable error) {

        callback.onFailure(statusCode);
        MLog.i("postVote", "" + statusCode);
    }
}
