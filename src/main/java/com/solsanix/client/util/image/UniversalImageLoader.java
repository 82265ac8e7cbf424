/*
 * Configures the shared Universal Image Loader singleton with a memory cache sized from the app's
 * memory class, an MD5-named 100 MB disk cache and five loader threads. initImageLoader must run,
 * with NewsApplication.sAppContext already set, before imageLoader loads anything.
 */
package com.solsanix.client.util.image;

import android.app.ActivityManager;
import android.content.Context;

import com.solsanix.client.app.NewsApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class UniversalImageLoader {

	/**
	 * Fetched at class load; it cannot load images until initImageLoader gives it a configuration.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	@SuppressWarnings("deprecation")
	public static void initImageLoader() {

		// getMemoryClass gives the app's heap limit in MB; capping at 32 caps the cache too.
		// Example: 256 becomes 32, and 1024*1024*32/10 = 3,355,443 bytes; a class of 24 gives
		// 2,516,582.
		int memClass = ((ActivityManager) NewsApplication.sAppContext
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

		if (memClass > 32) {
			memClass = 32;
		}

	       int memCacheSize = 1024 * 1024 * memClass / 10; //使用10%做为IMAGE缓存

		// For repeated builder settings the later call applies: priority 4 and FIFO order. The
		// memory cache is made with memCacheSize, so the size settings after it don't apply.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				NewsApplication.sAppContext).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPoolSize(5) 
				.threadPriority(4) 
				.tasksProcessingOrder(QueueProcessingType.FIFO) 
				.memoryCache(new LruMemoryCache(memCacheSize))
				.memoryCacheSize(memCacheSize) //内存缓存大小
				.memoryCacheSizePercentage(15) //内存使用比例
			    .diskCacheSize(100 * 1024 * 1024) // 100 Mb 磁盘空间IMAGE
				.diskCacheFileCount(5000)
				.build(); 
		imageLoader.init(config);
		
	}

}
