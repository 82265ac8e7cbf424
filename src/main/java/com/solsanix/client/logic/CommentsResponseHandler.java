package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CommentsResponseHandler extends AsyncHttpResponseHandler {

	final CommentsHelper commentsHelper;
	CommentsResponseHandler(CommentsHelper commentsHelper) {
		this.commentsHelper = commentsHelper;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String _Response = new String(responseBody);
		commentsHelper.callback.onSuccess(statusCode, _Response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		commentsHelper.callback.onFailure(statusCode);
	}
}
