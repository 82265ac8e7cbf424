/*
 * Receives the result of a collected-news sync for ActivityUserLogin and ignores it.
 */
package com.solsanix.client.ui;

import com.solsanix.client.logic.CollectNewsHelper;

class SynCollectNewsCallback implements CollectNewsHelper.SynCollectNewsResult {
	final ActivityUserLogin activity;

	SynCollectNewsCallback(ActivityUserLogin activity) {
		this.activity = activity;
	}

	public void onSynCollectSuccess(Boolean result) {
	}
}
