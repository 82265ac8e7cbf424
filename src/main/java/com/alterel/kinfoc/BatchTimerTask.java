package com.alterel.kinfoc;

import java.util.TimerTask;

/**
 * Asks the batch manager again once its interval is over.
 */
class BatchTimerTask extends TimerTask {
	private final KInfocBatchManager manager;

	BatchTimerTask(KInfocBatchManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Runs on the Timer's own thread, not the caller's.
		manager.requestReport();
	}
}
