/*
 * Decides when cached report files are sent as a batch, through a shared instance that holds the
 * settings passed to setReportData. requestReport does nothing unless the client is initialised,
 * no batch is running and WiFi is active. It then starts a BatchReportThread at once if the
 * interval since the stored last batch time has passed or if a cache folder holds enough files.
 * Otherwise it arms a one-shot Timer for when the interval would end. batchLock guards the
 * reporting flag, and timerLock guards the timer and its task.
 */
package com.alterel.kinfoc;

import android.content.Context;
import android.util.Log;

import com.alterel.common.ServiceConfigManager;
import com.solsanix.client.app.NewsApplication;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class KInfocBatchManager {
	private static KInfocBatchManager instance = null;
	/**
	 * Milliseconds: 180000 is three minutes between batches, and ADD_INTERVAL adds 5 s to the
	 * timer delay.
	 */
	public static int REPORT_INTERVAL = 180000;
	public static int ADD_INTERVAL = 5000;
	/**
	 * If any one of the three cache folders reaches this many files, a report starts before the
	 * interval ends.
	 */
	public static int MIN_BATCH_REPORT_FILE_COUNT = 60;
	KInfocBatchReporter reporter = new KInfocBatchReporter();

	int productId = -1;
	int validityDays = 0;
	String filesDir = null;
	String publicData = null;
	KInfoControl infoControl = null;
	/**
	 * Set by runBatchReport. While it is true, requestReport starts nothing. It is read and
	 * written under batchLock.
	 */
	boolean reporting = false;
	final Object batchLock = new Object();

	private Timer timer = null;
	private TimerTask timerTask = null;
	private final Object timerLock = new Object();

	public static KInfocBatchManager getInstance() {
		if (instance == null)
			instance = new KInfocBatchManager();
		return instance;
	}

	public void setReportData(KInfoControl infoControl, String publicData,
			int productId, int validityDays, String filesDir) {
		this.infoControl = infoControl;
		this.productId = productId;
		this.validityDays = validityDays;
		this.filesDir = filesDir;
		this.publicData = publicData;
	}

	public void requestReport() {
		if (!KInfocClient.isInited())
			return;
		synchronized (batchLock) {
			if (reporting)
				return;
		}
		Context appContext = NewsApplication.sAppContext;
		if (!KInfocCommon.isWiFiActive(appContext)) {
			return;
		}
		// The last report time is stored before the thread starts, so the interval counts from the
		// start of a batch, not its end.
		long nCurrTime = System.currentTimeMillis();
		if (nCurrTime - ServiceConfigManager.getInstanse(appContext)
				.getLastBatchReportTime() >= REPORT_INTERVAL) {
			// The flag is checked again under the lock, because another caller may have started a
			// batch after the first check.
			synchronized (batchLock) {
				if (!reporting) {
					ServiceConfigManager.getInstanse(appContext)
							.setLastBatchReportTime(System.currentTimeMillis());
					runBatchReport();
				}
			}
			// A report is now under way, so any pending timer is no longer needed.
			clearBatchTimer();
		} else {
			boolean notify = false;
			File cacheDir = appContext.getCacheDir();
			if (cacheDir != null) {
				String cacheParentDir = cacheDir.getAbsolutePath()
						+ File.separatorChar;
				// Cache folders 0 to 2 are counted in order, and the first one with at least 60
				// files triggers the report.
				for (int i = 0; i < 3; i++) {
					long count = KFileUtil.pathFileCount(cacheParentDir
							+ KInfocUtil.getCacheFolder(false, false, i));
					if (count >= MIN_BATCH_REPORT_FILE_COUNT) {
						synchronized (batchLock) {
							if (!reporting) {
								ServiceConfigManager.getInstanse(appContext)
										.setLastBatchReportTime(
												System.currentTimeMillis());
								runBatchReport();
							}
						}
						clearBatchTimer();
						notify = true;
						break;
					}
				}
			}
			if (!notify) {
				scheduleBatchTimer();
			}
		}
	}

	private void scheduleBatchTimer() {
		// Only one timer is kept. While one is pending, further requests add nothing; timer is
		// checked again under the lock, since the timer thread and an app thread may both get here.
		if (timer == null) {
			if (KInfocUtil.debugLog)
				Log.d("KInfoc", "set batch timer");
			Context appContext = NewsApplication.sAppContext;
			long nCurrTime = System.currentTimeMillis();
			synchronized (timerLock) {
				if (timer != null)
					return;
				timer = new Timer();
				timerTask = new BatchTimerTask(this);
				// The delay is the rest of the interval plus 5 s. For example, if the last batch
				// was 60000 ms ago, the delay is 180000 - 60000 + 5000 = 125000 ms, so the timer
				// fires just after the interval ends.
				long timeoutVal = REPORT_INTERVAL
						- (nCurrTime - ServiceConfigManager.getInstanse(
								appContext).getLastBatchReportTime())
						+ ADD_INTERVAL;
				// The result is zero or less only when more than 185000 ms have passed; then a
				// full interval is used instead.
				if (timeoutVal <= 0)
					timeoutVal = REPORT_INTERVAL;
				timer.schedule(timerTask, timeoutVal);
			}
		}
	}

	private void clearBatchTimer() {
		if (KInfocUtil.debugLog)
			Log.d("KInfoc", "clear batch timer");
		synchronized (timerLock) {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				// purge drops the cancelled task from the queue before cancel ends the timer's
				// thread.
				timer.purge();
				timer.cancel();
				timer = null;
			}
		}
	}

	private void runBatchReport() {
		synchronized (batchLock) {
			// The flag is set before the thread starts, so a concurrent requestReport sees it at
			// once.
			reporting = true;			
		}
		BatchReportThread t = new BatchReportThread(this);
		t.start();
	}
}
