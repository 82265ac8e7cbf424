/*
 * Clears the same folders as CacheCleaner, but each clearCacheFolder call gets the current time
 * minus a fixed constant rather than the current time itself. It first sums the internal files and
 * cache folder sizes. On a mounted or read-only SD card it also adds the external cache and files
 * folders, reusing the two local File variables for them. Inside the same branch the start-logo
 * records and all WebStorage data are still removed.
 */
package com.solsanix.client.util.file;

import android.webkit.WebStorage;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.StartLogoDBHelper;
import com.solsanix.client.util.DeviceInfoUtils;

import java.io.File;

final class ExpiredCacheCleaner implements Runnable{
	@Override
	public void run() {
		File filesDir = NewsApplication.getApp().getApplicationContext().getFilesDir();
		File cacheDir = NewsApplication.getApp().getApplicationContext().getCacheDir();
		long cacheSize = FileUtils.getDirSize(cacheDir);
		long fileSize = FileUtils.getDirSize(filesDir);
		cacheSize = cacheSize + fileSize;
		if(DeviceInfoUtils.isSDCardMounted() || DeviceInfoUtils.isSDCardMountedReadOnly()){
			// From here cacheDir and filesDir point at the external folders. The clearing calls
			// below fetch each folder again instead of using these locals.
			cacheDir = NewsApplication.getApp().getApplicationContext().getExternalCacheDir();
			filesDir = NewsApplication.getApp().getApplicationContext().getExternalFilesDir(null);
			cacheSize = cacheSize + FileUtils.getDirSize(cacheDir);
			cacheSize = cacheSize + FileUtils.getDirSize(filesDir);
		}
		
		if (cacheSize >= 0) {
			// 只清理超过保留时长的缓存文件
			DeleteCacheUtil.clearCacheFolder(NewsApplication.getApp().getApplicationContext().getFilesDir(),System.currentTimeMillis()-1191854080L);
			DeleteCacheUtil.clearCacheFolder(NewsApplication.getApp().getApplicationContext().getCacheDir(),System.currentTimeMillis()-1191854080L);
			if (DeviceInfoUtils.isSDCardMounted() || DeviceInfoUtils.isSDCardMountedReadOnly()) {
				DeleteCacheUtil.clearCacheFolder(new File(NewsApplication.getApp().getApplicationContext().getExternalCacheDir()+File.separator+"uil-images/"), System.currentTimeMillis()- 1191854080L);
				DeleteCacheUtil.clearCacheFolder(NewsApplication.getApp().getApplicationContext().getExternalFilesDir(null), System.currentTimeMillis()- 1191854080L);
			}
			//清空掉数据库中的启动图文件记录和缓存的web数据缓存
			StartLogoDBHelper.removeStartLogo();
			WebStorage.getInstance().deleteAllData();
		}
	}
}
