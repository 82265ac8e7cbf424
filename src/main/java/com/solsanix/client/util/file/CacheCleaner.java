/*
 * Empties the app's cache and storage folders when run as a Runnable. It first adds up the sizes
 * of the internal files and cache folders. When the SD card is mounted, even read-only, it also
 * adds the external cache folder and a temp picture folder under the SD card path. It then clears
 * the internal files and cache folders, and on a mounted card the external uil-images and external
 * files folders. Last, it drops the start-logo records from the database and all WebStorage data.
 */
package com.solsanix.client.util.file;

import android.webkit.WebStorage;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.StartLogoDBHelper;
import com.solsanix.client.util.DeviceInfoUtils;

import java.io.File;

final class CacheCleaner implements Runnable{
	@Override
	public void run() {
		File filesDir = NewsApplication.getApp().getApplicationContext().getFilesDir();
		File cacheDir = NewsApplication.getApp().getApplicationContext().getCacheDir();
		long cacheSize = FileUtils.getDirSize(cacheDir);
		long fileSize = FileUtils.getDirSize(filesDir);
		cacheSize = cacheSize + fileSize;
		if(DeviceInfoUtils.isSDCardMounted() || DeviceInfoUtils.isSDCardMountedReadOnly()){
			long cacheExternalDirSize = FileUtils.getDirSize(NewsApplication.getApp().getApplicationContext().getExternalCacheDir());
			long tempPicSize = FileUtils.getDirSize(new File( FileFinal.getSDCardPath() +"Solsanix/temp_pic/"));
			cacheSize = cacheSize + cacheExternalDirSize + tempPicSize;
		}
		
		if (cacheSize >= 0) {
			// Each clearCacheFolder call gets the current time as its time argument.
			// ExpiredCacheCleaner makes the same calls with a fixed amount subtracted from that
			// time.
			DeleteCacheUtil.clearCacheFolder(NewsApplication.getApp().getApplicationContext().getFilesDir(),System.currentTimeMillis());
			DeleteCacheUtil.clearCacheFolder(NewsApplication.getApp().getApplicationContext().getCacheDir(),System.currentTimeMillis());
			if (DeviceInfoUtils.isSDCardMounted() || DeviceInfoUtils.isSDCardMountedReadOnly()) {
				DeleteCacheUtil.clearCacheFolder(new File(NewsApplication.getApp().getApplicationContext().getExternalCacheDir()+File.separator+"uil-images/"), System.currentTimeMillis());
				DeleteCacheUtil.clearCacheFolder(NewsApplication.getApp().getApplicationContext().getExternalFilesDir(null), System.currentTimeMillis());
			}
			//清空掉数据库中的启动图文件记录和缓存的web数据缓存
			StartLogoDBHelper.removeStartLogo();
			WebStorage.getInstance().deleteAllData();
		}
	}
}
