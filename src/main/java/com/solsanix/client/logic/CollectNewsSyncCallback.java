package com.solsanix.client.logic;

/**
 * Sync result callback. It does nothing whatever the result.
 */
class CollectNewsSyncCallback implements CollectNewsHelper.SynCollectNewsResult
{

	final CollectNewsHelper helper;

	CollectNewsSyncCallback(CollectNewsHelper paramCollectNewsHelper)
	{
		this.helper = paramCollectNewsHelper;
	}

	public void onSynCollectSuccess(Boolean paramBoolean)
	{
	}
}
