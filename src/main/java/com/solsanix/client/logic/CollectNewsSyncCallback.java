/*
 * Sync-result listener whose onSynCollectSuccess ignores its argument. It only holds the helper
 * passed in.
 */
package com.solsanix.client.logic;

class CollectNewsSyncCallback implements CollectNewsHelper.SynCollectNewsResult
{

	final CollectNewsHelper helper;

	CollectNewsSyncCallback(CollectNewsHelper helper)
	{
		this.helper = helper;
	}

	public void onSynCollectSuccess(Boolean success)
	{
	}
}
