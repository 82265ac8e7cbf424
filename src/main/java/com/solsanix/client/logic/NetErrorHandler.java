/*
 * Response handler that only logs a fixed message when a request fails and ignores success, for
 * requests whose reply is not used.
 */
package com.solsanix.client.logic;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class NetErrorHandler extends AsyncHttpResponseHandler {

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Log.i("LikTheNews>>::", "net error");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	}

}
