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

	CollectNewsResponseHandler(CollectNewsHelper paramCollectNewsHelper)
	{
		this.helper = paramCollectNewsHelper;
		this.callback = paramCollectNewsHelper.getCallback;
	}

	/**
	 * The failure status and body are dropped. Callbacks cannot tell the causes apart.
	 */
	public void onFailure(int paramInt,
			Header[] paramArrayOfHeader, byte[] paramArrayOfByte,
			Throwable paramThrowable)
	{
		this.callback
				.onFailure();
	}

	public void onSuccess(int paramInt,
			Header[] paramArrayOfHeader, byte[] paramArrayOfByte)
	{
		if (paramArrayOfByte != null)
			this.callback
					.onSuccess(paramInt,
							new String(paramArrayOfByte));
		else
			this.callback
					.onSuccess(paramInt, "");
	}
}
