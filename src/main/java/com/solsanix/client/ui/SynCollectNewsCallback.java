package com.solsanix.client.ui;

import com.solsanix.client.logic.CollectNewsHelper;

class SynCollectNewsCallback implements CollectNewsHelper.SynCollectNewsResult {
	final ActivityUserLogin aul;

	SynCollectNewsCallback(ActivityUserLogin activityuserlogin) {
		aul = activityuserlogin;
	}

	public void onSynCollectSuccess(Boolean result) {
	}
}
