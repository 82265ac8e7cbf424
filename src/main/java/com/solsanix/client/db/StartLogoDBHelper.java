/*
 * Stores, reads and clears a single logo MD5 string under key logo_md5 in the app preferences; a
 * read with nothing stored gives an empty string.
 */
package com.solsanix.client.db;

import com.solsanix.client.app.NewsApplication;

/**
 * Logo数据缓存帮助类
 */
public class StartLogoDBHelper {

    public static void saveStartLogo(String logoMd5) {
        NewsApplication.mSP.edit().putString("logo_md5", logoMd5).apply();
    }

    public static String getStartLogo() {
        return NewsApplication.mSP.getString("logo_md5", "");
    }

    public static void removeStartLogo() {
        NewsApplication.mSP.edit().remove("logo_md5").apply();
    }

}
