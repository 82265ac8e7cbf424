/*
 * Adapts an async HTTP response to the comments helper's callback: success hands over the status
 * code and the body decoded as a string in the platform default charset, and failure hands over
 * only the status code.
 */
package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CommentsResponseHandler extends AsyncHttpResponseHandler {

	final CommentsHelper commentsHelper;
	final CommentsHelper.GetNewsCommentsContent callback;
	CommentsResponseHandler(CommentsHelper commentsHelper) {
		this.commentsHelper = commentsHelper;
		// The callback is captured once here, so assigning a new callback to commentsHelper later
		// does not redirect this handler.
		this.callback = commentsHelper.callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		callback.onSuccess(statusCode, new String(responseBody));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		callback.onFailure(statusCode);
	}
}
