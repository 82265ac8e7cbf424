package com.alterel.report;

import com.alterel.kinfoc.KInfocClient;

/**
 * Collects key=value pairs for one table and hands them to KInfocClient as "k=v&k=v". The
 * client is initialised on the first report, as nothing else starts it. Never throws.
 */
public class BaseTracer {
	private final String tableName;
	private final StringBuilder data = new StringBuilder();

	public BaseTracer(String tableName) {
		this.tableName = tableName;
	}

	public BaseTracer setV(String key, int value) {
		// No escaping: setV("main", 4).setV("value", 0) builds "main=4&value=0".
		if (data.length() > 0) {
			data.append('&');
		}
		data.append(key).append('=').append(value);
		return this;
	}

	/**
	 * Caches the report; it is posted with the next batch (WiFi only).
	 */
	public void report() {
		report(false);
	}

	/**
	 * With force set the report is posted at once, otherwise cached for the batch.
	 */
	public void report(boolean force) {
		try {
			if (!KInfocClient.isInited()) {
				KInfocClient.init_Sync();
			}
			// The pairs are not cleared, so a second report resends them with any added since.
			if (force) {
				KInfocClient.getInstance().forceReportData(tableName, data.toString());
			} else {
				KInfocClient.getInstance().reportData(tableName, data.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
