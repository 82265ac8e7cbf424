/*
 * Persists small values in NewsApplication.mSP under fixed literal keys: a cache size limit, a
 * post-file flag, a read-page entry time, the previous app version code and a push-tag flag. Each
 * save commits with apply() inside a try/catch that only prints the exception. Getters return 0 or
 * false when the key is absent.
 */
package com.solsanix.client.db;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.util.DeviceInfoUtils;

public class SharedPreferencesHelper {
    /**
     * 设置清理缓存最大存储值
     */
    public static void saveClearCacheMaxSize(long size) {
        try {
            NewsApplication.mSP.edit().putLong("cache_max_size", size).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getClearCacheMaxSize() {
        return NewsApplication.mSP.getLong("cache_max_size", 0);
    }

    /**
     * 保存提交文件成功标识
     */
    public static void savePostFileSuccessFlag(int successFlag) {
        try {
            // The int flag is widened and stored with putLong, matching getPostFileSuccessFlag's
            // getLong. Reading this key with getInt would throw ClassCastException.
            NewsApplication.mSP.edit().putLong("post_file_flag", successFlag).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getPostFileSuccessFlag() {
        return NewsApplication.mSP.getLong("post_file_flag", 0);
    }

    /**
     * 保存阅读页面进入时间
     */
    public static void saveReadStayTime(long currentTime) {
        try {
            NewsApplication.mSP.edit().putLong("key_read_stay_time", currentTime).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getReadStayTime() {
        // A result of 0 means no time has been saved, or removeReadStayTime has cleared it.
        return NewsApplication.mSP.getLong("key_read_stay_time", 0);
    }

    public static void removeReadStayTime() {
        NewsApplication.mSP.edit().remove("key_read_stay_time").apply();
    }

    /**
     * 保存当前版本号，作为升级前的版本号
     */
    public static void saveOldVersinVode() {
        try {
            // The version code is stored with putInt, and getOldVersinVode reads it with getInt
            // before widening it to long.
            NewsApplication.mSP.edit().putInt("key_app_old_versioncode", DeviceInfoUtils.getAppVersionCode()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getOldVersinVode() {
        return NewsApplication.mSP.getInt("key_app_old_versioncode", 0);
    }

    /**
     * 是否已经成功设置过XG标签
     */
    public static void saveXGPushSetTag() {
        try {
            // Only true is ever written, and no method here clears the key.
            NewsApplication.mSP.edit().putBoolean("key_xgpush_set_tag_success", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getXGPushSetTag() {
        return NewsApplication.mSP.getBoolean("key_xgpush_set_tag_success", false);
    }
}
