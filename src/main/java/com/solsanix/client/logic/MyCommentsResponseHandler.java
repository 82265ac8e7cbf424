/*
 * Forwards an async HTTP response to the callback of the given MyCommentsHelper, as the status
 * code with the body decoded to a string, or as only the status code on failure.
 */
package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class MyCommentsResponseHandler extends AsyncHttpResponseHandler {

	final MyCommentsHelper myCommentsHelper;
	MyCommentsResponseHandler(MyCommentsHelper myCommentsHelper) {
		this.myCommentsHelper = myCommentsHelper;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The helper's callback field is read at response time, so whichever callback is set when
		// the reply arrives receives it.
		myCommentsHelper.callback.onSuccess(statusCode, new String(responseBody));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		myCommentsHelper.callback.onFailure(statusCode);
	}
}
