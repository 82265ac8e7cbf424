/*
 * Logs the outcome of a page-view count request and does nothing else: the status code on failure,
 * and on success the status code plus the body, or the word null when the body is missing.
 */
package com.solsanix.client.logic;

import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class CountPVResponseHandler extends AsyncHttpResponseHandler {

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		MLog.i("CountPVHelper:", " statusCode:"+statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The length check keeps an empty body from being logged as an empty string, and the null
		// check avoids building a String from null.
		if(responseBody!=null&&responseBody.length>0)
			MLog.i("CountPVHelper:", " statusCode:"+statusCode+" response:"+new String(responseBody));
		else
			MLog.i("CountPVHelper:", " statusCode:"+statusCode+" response:null");
	}
}
