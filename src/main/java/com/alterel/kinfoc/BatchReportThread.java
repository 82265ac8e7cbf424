package com.alterel.kinfoc;

import com.solsanix.client.app.NewsApplication;

import java.io.File;

/**
 * One batch run over the cache folders 0 to 2. The URL comes from the control. The reporting flag
 * is cleared however the run ends.
 */
class BatchReportThread extends Thread {
	private final KInfocBatchManager manager;

	BatchReportThread(KInfocBatchManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			String url = manager.infoControl != null ? manager.infoControl.getServerUrl() : null;
			File cacheDir = NewsApplication.sAppContext.getCacheDir();
			// Folders 0 to 2 only; the "infoc" root itself is not sent.
			for (int i = 0; i < 3; i++) {
				// A missing folder gives null files, passed on as is.
				File[] files = new File(cacheDir, KInfocUtil.getCacheFolder(false, false, i)).listFiles();
				manager.reporter.startReport(url, files, manager.publicData, manager.productId,
						manager.filesDir, manager.validityDays);
			}
		} finally {
			// Cleared in finally so a throwing report cannot leave later batch runs blocked.
			synchronized (manager.batchLock) {
				manager.reporting = false;
			}
		}
	}
}
