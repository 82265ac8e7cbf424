package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Passes the collect/uncollect response on. A null body becomes an empty string, so callbacks
 * never get null.
 */
class CollectNewsResponseHandler extends AsyncHttpResponseHandler
{

	final CollectNewsHelper helper;

	CollectNewsResponseHandler(CollectNewsHelper paramCollectNewsHelper)
	{
		this.helper = paramCollectNewsHelper;
	}

	/**
	 * The failure status and body are dropped. Callbacks cannot tell the causes apart.
	 */
	public void onFailure(int paramInt,
			Header[] paramArrayOfHeader, byte[] paramArrayOfByte,
			Throwable paramThrowable)
	{
		this.helper.getCallback
				.onFailure();
	}

	public void onSuccess(int paramInt,
			Header[] paramArrayOfHeader, byte[] paramArrayOfByte)
	{
		if (paramArrayOfByte != null)
			this.helper.getCallback
					.onSuccess(paramInt,
							new String(paramArrayOfByte));
		else
			this.helper.getCallback
					.onSuccess(paramInt, "");
	}
}
