package com.solsanix.client.util.file;

import android.content.Context;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.util.DeviceInfoUtils;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理
 */
public class DeleteCacheUtil {

	/**
	 * The folders CacheCleaner clears, measured together, as "12.5KB" or "3.40MB".
	 */
	public static String getAppCacheSize() {
		Context context = NewsApplication.getApp().getApplicationContext();
		long size = FileUtils.getDirSize(context.getFilesDir()) + FileUtils.getDirSize(context.getCacheDir());
		// External folders count only while the card is mounted, even read-only. A null folder
		// adds 0.
		if (DeviceInfoUtils.isSDCardMounted() || DeviceInfoUtils.isSDCardMountedReadOnly()) {
			size += FileUtils.getDirSize(context.getExternalCacheDir());
			size += FileUtils.getDirSize(context.getExternalFilesDir(null));
		}
		// Locale.US keeps the decimal point. 12800 bytes gives "12.5KB", and 3565158 bytes gives
		// "3.40MB".
		if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.1fKB", size / 1024f);
		}
		return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
	}

	/**
	 * 在后台线程清空缓存
	 */
	public static void clearAppCache() {
		// This runs off the calling thread, and nothing tells the caller when it is done.
		new Thread(new CacheCleaner()).start();
	}

	/**
	 * Deletes the files below dir last modified before cutoff, and the folders left empty;
	 * returns how many files went.
	 */
	public static int clearCacheFolder(File dir, long cutoff) {
		int deleted = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleted += clearCacheFolder(file, cutoff);
				// A folder delete succeeds only when the folder is empty. Folders still holding
				// newer files stay. The cutoff never applies to folders.
				file.delete();
			} else if (file.lastModified() < cutoff && file.delete()) {
				// Only files actually deleted are counted.
				deleted++;
			}
		}
		return deleted;
	}
}
