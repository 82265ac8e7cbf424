package com.solsanix.client.logic;

import android.content.Context;
import android.text.TextUtils;

import com.solsanix.client.db.SynCollectDBHelper;
import com.solsanix.client.model.SynCollect;

/**
 * Handles the reply for syncing one pending collect record. Any non-empty reply other than "失败"
 * deletes that record by id through SynCollectDBHelper. In every onSuccess case it then calls
 * helper.syncCancelledNews with the same context and result listener. onFailure does nothing, so
 * an HTTP failure leaves the record and calls nothing further.
 */
class SynCollectCallback implements CollectNewsHelper.GetCollectNews
{

	final CollectNewsHelper helper;
	final SynCollectDBHelper synCollectDBHelper;
	final SynCollect collect;
	final Context context;
	final CollectNewsHelper.SynCollectNewsResult result;

	SynCollectCallback(CollectNewsHelper helper,
			SynCollectDBHelper synCollectDBHelper, SynCollect collect,
			Context context, CollectNewsHelper.SynCollectNewsResult result)
	{
		this.helper = helper;
		this.synCollectDBHelper = synCollectDBHelper;
		this.collect = collect;
		this.context = context;
		this.result = result;
	}

	public void onFailure()
	{
	}

	public void onSuccess(int statusCode, String response)
	{
		if ((!TextUtils.isEmpty(response)) && (!response.equals("失败")))
		{
			try
			{
				// A failed delete is only printed. The record stays and the next sync step still
				// runs.
				this.synCollectDBHelper.deleteById(String
						.valueOf(this.collect.getId()));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Runs whether or not the record was deleted.
		this.helper.syncCancelledNews(this.context, this.result);
	}
}
