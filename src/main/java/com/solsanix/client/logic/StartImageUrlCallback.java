/*
 * Receives the start-image URL and, when it is non-empty, downloads the image with a
 * StartImageDownloadHandler. It passes itself to that handler so the handler can use its context
 * to save the file.
 */
package com.solsanix.client.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solsanix.client.util.MLog;
import com.solsanix.client.util.http.AsyncHttpRequestClient;

final class StartImageUrlCallback implements StartImageHelper.GetStartImageUrl
{

	final Context context;

	StartImageUrlCallback(Context context)
	{
		this.context = context;
	}

	public void onFailure()
	{
		MLog.i(StartImageHelper.class.getSimpleName() + "::",
				"downStarImage Failure");
	}

	public void onSuccess(int status, String imgUrl)
	{
		Log.i(StartImageHelper.class.getSimpleName() + "::", "" + imgUrl);
		// A null or empty URL stops here. StartImageUrlHandler sends null when the reply has no
		// body.
		if (TextUtils.isEmpty(imgUrl))
			return;
		AsyncHttpRequestClient.get(imgUrl, null, new StartImageDownloadHandler(this));
	}
}
