package com.alterel.kinfoc;

/**
 * Marks the client inited, builds it, then sends what an earlier run left in the cache: at once
 * when isSync is set, else through the batch manager's interval.
 */
class InitThread extends Thread {
	private final boolean isSync;

	InitThread(boolean isSync) {
		this.isSync = isSync;
	}

	@Override
	public void run() {
		// All of this runs off the starting thread, which never waits for the build or send.
		KInfocClient.setInited(true);
		KInfocClient client = KInfocClient.getInstance();
		if (isSync) {
			client.reportCache();
		} else {
			client.requestBatchReport();
		}
	}
}
