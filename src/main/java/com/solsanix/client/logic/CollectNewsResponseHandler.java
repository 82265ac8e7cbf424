package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Passes the collect/uncollect response on to the callback of the request it was made for. A null
 * body becomes an empty string, so callbacks never get null.
 */
class CollectNewsResponseHandler extends AsyncHttpResponseHandler
{

	final CollectNewsHelper helper;
	final CollectNewsHelper.GetCollectNews callback;

	CollectNewsResponseHandler(CollectNewsHelper helper)
	{
		this.helper = helper;
		this.callback = helper.getCallback;
	}

	/**
	 * The failure status and body are dropped. Callbacks cannot tell the causes apart.
	 */
	public void onFailure(int statusCode,
			Header[] headers, byte[] responseBody,
			Throwable error)
	{
		this.callback
				.onFailure();
	}

	public void onSuccess(int statusCode,
			Header[] headers, byte[] responseBody)
	{
		if (responseBody != null)
			this.callback
					.onSuccess(statusCode,
							new String(responseBody));
		else
			this.callback
					.onSuccess(statusCode, "");
	}
}
