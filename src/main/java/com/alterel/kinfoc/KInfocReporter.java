package com.alterel.kinfoc;

import android.content.Context;

import com.solsanix.client.app.NewsApplication;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Posts one record at once, or keeps it as a cache file for the batch reporter. Cache files are
 * named <table>_<millis>.ich, hold one packed record each, and sit under the cache dir of
 * NewsApplication.sAppContext, the root KInfocBatchManager counts and lists.
 */
class KInfocReporter implements IHttpSender.OnResultListener {
	private final KInfoControl control;
	private final KHttpPoster poster = new KHttpPoster();
	private boolean infocToggle = true;
	private boolean cacheEnable = true;
	private long expireDay = 0;
	private int autoPostDelayTime = 60 * 1000;
	private int timerWaitTime = 30 * 60 * 1000;
	private Timer autoPoster = null;

	KInfocReporter(Context context, KInfoControl control) {
		this.control = control;
	}

	public void setInfocToggle(boolean toggle) {
		infocToggle = toggle;
	}

	public void setExpireDay(long days) {
		expireDay = days;
	}

	public long getExpireDay() {
		return expireDay;
	}

	public void setCacheEnable(boolean enable) {
		cacheEnable = enable;
	}

	public boolean isCacheEnable() {
		return cacheEnable;
	}

	/**
	 * Posts one record on the poster's thread. While reporting is off or no URL is set it is
	 * dropped (FAIL_DATA); a failed post is cached for the next batch (FAIL_NETWORK).
	 */
	public void postData(byte[] data, String tableName, boolean force, KHttpResultListener listener) {
		KHttpData httpData = new KHttpData();
		httpData.setData(data);
		httpData.setTableName(tableName);
		httpData.setForce(force);
		httpData.setCacheTime(System.currentTimeMillis());
		httpData.setHttpListener(listener);
		String url = control.getServerUrl();
		// The listener is told on the caller's thread here, but on the poster's thread after a
		// send.
		if (!infocToggle || url == null) {
			notifyResult(httpData, HttpResult.FAIL_DATA);
			return;
		}
		poster.send(httpData, url, this);
	}

	@Override
	public void onSuccess(long i, KHttpData data) {
		notifyResult(data, HttpResult.SUCCESS);
	}

	@Override
	public void onFail(KHttpData data) {
		// Failed posts go to folder 1; saveCache still drops them while caching or reporting is
		// off.
		saveCache(data.getData(), data.getTableName(), data.isForce(), false, 1);
		notifyResult(data, HttpResult.FAIL_NETWORK);
	}

	private void notifyResult(KHttpData data, HttpResult result) {
		if (data.getHttpListener() != null) {
			data.getHttpListener().onHttpResult(result);
		}
	}

	/**
	 * Writes one record into cache folder index. The time in the name is raised until the name
	 * is free. Nothing is kept while caching or reporting is off.
	 */
	public synchronized void saveCache(byte[] data, String tableName, boolean force, boolean isPriority, int index) {
		if (!cacheEnable || !infocToggle || !control.isEnabled()) {
			return;
		}
		File dir = getFolder(isPriority, index);
		// Two saves in the same millisecond get "t_1700000000000.ich" and "t_1700000000001.ich";
		// synchronized keeps them from racing to one name.
		long time = System.currentTimeMillis();
		File file;
		while ((file = new File(dir, tableName + "_" + time + ".ich")).exists()) {
			time++;
		}
		try {
			KFile.writeBuffer(file, data);
		} catch (IOException e) {
			// A failed write is only printed; the record is lost.
			e.printStackTrace();
		}
	}

	public void cleanCache(boolean isDatabase) {
		// Starts at -1 so the "infoc" root is cleaned as well as folders 0 to 2; isDatabase is
		// ignored.
		for (int i = -1; i < 3; i++) {
			cleanCache(i);
		}
	}

	public void cleanCache(int index) {
		deleteFiles(getFolder(false, index), -1);
	}

	/**
	 * Deletes the files of one folder that are expireDay days old or older. An expireDay of 0
	 * keeps all.
	 */
	public void cleanExpireCache(boolean isDatabase, boolean isPriority, int index) {
		if (expireDay > 0) {
			deleteFiles(getFolder(isPriority, index), expireDay);
		}
	}

	private void deleteFiles(File dir, long days) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// days -1 deletes every file; subfolders are kept. E.g. with expireDay 7 a file 7 days
			// 3 hours old (day diff 7) is deleted.
			if (f.isFile() && (days < 0 || KInfocUtil.getDayDiff(f.lastModified()) >= days)) {
				f.delete();
			}
		}
	}

	private File getFolder(boolean isPriority, int index) {
		return new File(NewsApplication.sAppContext.getCacheDir(), KInfocUtil.getCacheFolder(false, isPriority, index));
	}

	/**
	 * Sends the cache after autoPostDelayTime ms, then every timerWaitTime ms, until
	 * uninitAutoPoster.
	 */
	public synchronized void initAutoPoster() {
		if (autoPoster != null) {
			return;
		}
		// A cancelled Timer cannot be reused, so each init makes a new one.
		autoPoster = new Timer();
		autoPoster.schedule(new TimerTask() {
			@Override
			public void run() {
				reportCache();
			}
		}, autoPostDelayTime, timerWaitTime);
	}

	public synchronized void uninitAutoPoster() {
		if (autoPoster != null) {
			autoPoster.cancel();
			autoPoster = null;
		}
	}

	public void setAutoPostDelayTime(int delayTime) {
		// Delay and wait are read only by initAutoPoster, so changes apply to the next timer.
		autoPostDelayTime = delayTime;
	}

	public void setTimerWaitTime(int waitTime) {
		timerWaitTime = waitTime;
	}

	/**
	 * Starts a batch run over all cache folders now, without waiting for the batch interval. WiFi
	 * is still required. Nothing starts while a batch run is going.
	 */
	public void reportCache() {
		KInfocBatchManager manager = KInfocBatchManager.getInstance();
		synchronized (manager.batchLock) {
			if (manager.reporting) {
				return;
			}
			// Set under the lock before the thread starts; BatchReportThread clears it when done.
			manager.reporting = true;
		}
		new BatchReportThread(manager).start();
	}
}
