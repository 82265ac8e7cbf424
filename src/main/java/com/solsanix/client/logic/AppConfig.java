/*
 * Registers the device with the server and caches the resulting udid, sign and remote
 * configuration in NewsApplication.mSP. initUdid is the entry point: with no stored udid it
 * requests one, and otherwise it moves on to initDevicesConfig, which fetches configuration only
 * when the last save is more than 7200 seconds old. saveUdid stores an issued udid and sign with a
 * timestamp, then either asks again if the udid is still 0 or continues to initDevicesConfig.
 * saveDevicesConfig stores the configuration with its own timestamp, and the getters return stored
 * values or fixed defaults. All stored times are whole epoch seconds.
 */
package com.solsanix.client.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.kinfoc.KInfocClient;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.util.AndroidManifestUtil;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.Locale;

/**
 * 应用程序配置信息
 */
public class AppConfig {


    public static final String APP_START_TIME = "app_start_time";
    public static final String APP_GET_UDID_TIME = "app_get_udid_time";

    /**
     * These are package-visible statics. getResponseConfig reads them right after starting the
     * MCC/MNC lookup, so they send whatever was stored by then, empty strings at first.
     */
    static String mccValue = "";
    static String mncValue = "";


    public static void initUdid(Context context, boolean makeSure) {
        long appUdid = getUdid();
        // A udid of 0 means none is stored, since getUdid defaults to 0; makeSure skips the
        // 1800-second throttle.
        if (appUdid == 0) {
            if (makeSure) {
                getResponseUdid(context);
            } else {
                // Asks again only when the last try is more than 1800 s old.
                if (getAppUdidShortTime() > 1800) {
                    getResponseUdid(context);
                }
            }
        } else {
            initDevicesConfig(context);
        }

    }

    public static RequestHandle getResponseUdid(Context context) {
        RequestHandle requestHandle = null;
        RequestParams params = new RequestParams();
        try {
            params.put("xaid", DeviceInfoUtils.getAndroidId());
            MLog.i("getResponseUdid:_HTTP:", "http://api.newsapp.example/api/1/devices/gen_device_id?xaid=" + DeviceInfoUtils.getAndroidId());
            // Sends the Android ID as xaid and returns null if building or sending the request
            // throws.
            requestHandle = AsyncHttpRequestClient.get("http://api.newsapp.example/api/1/devices/gen_device_id", params, new UdidResponseHandler(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestHandle;
    }

    public static void saveUdid(Context context, long pUdid, int pSign) {
        try {
            SharedPreferences.Editor mSE = NewsApplication.mSP.edit();
            mSE.putLong(UDID, pUdid);
            mSE.putInt(SIGN, pSign);
            long appUdid = Calendar.getInstance(Locale.getDefault()).getTimeInMillis() / 1000;
            mSE.putLong(APP_GET_UDID_TIME, appUdid);
            mSE.apply();
            MLog.i("saveUdid:Udid:", pUdid + "");
            MLog.i("saveUdid:>Sign:", pSign + "");
            // If the saved udid is 0, registration is requested again at once with makeSure true,
            // which bypasses the 1800-second throttle even though the timestamp was just
            // refreshed.
            if (getUdid() == 0) {
                initUdid(context, true);
            } else {
                // Reports made before the device was registered built their header with udid 0.
                KInfocClient.getInstance().resetPublicData();
                initDevicesConfig(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void initDevicesConfig(Context context) {
        long nowTime = Calendar.getInstance(Locale.getDefault()).getTimeInMillis() / 1000;
        long appDevicesInitTime = NewsApplication.mSP.getLong(INIT_DATE, 0);

        // For example, with INIT_DATE 1000 a current time of 8201 gives a gap of 7201 and fetches,
        // while 8200 does not. A missing INIT_DATE reads as 0, so the first call fetches.
        if ((nowTime - appDevicesInitTime) > 7200) {
            getResponseConfig(context);
        }
    }

    public static RequestHandle getResponseConfig(Context context) {
        RequestHandle requestHandle = null;
        RequestParams params = new RequestParams();
        try {
            params.put("xaid", DeviceInfoUtils.getAndroidId());
            params.put("ver", DeviceInfoUtils.getAppVersionName());
            // mcc and mnc are read from the static fields immediately after this call, so they
            // reflect this lookup only if its callback has already run by then.
            DeviceInfoUtils.getMCCAndMNC(context, new MccMncCallback());
            // 渠道号
            params.put("cn", AndroidManifestUtil.getApplicationMetaIntData(context, "CHANNEL_CODE"));
            params.put("mcc", mccValue);
            params.put("mnc", mncValue);
            // 设备编号
            params.put("udid", getUdid());
            // 设备签名
            params.put("sign", getSign());

            MLog.i("getResponseUdid:_HTTP:", "http://api.newsapp.example/api/1/devices/configuration"
                    + "?xaid=" + DeviceInfoUtils.getAndroidId()
                    + "&ver=" + DeviceInfoUtils.getAppVersionName()
                    + "&mcc=" + mccValue + "&mnc=" + mncValue
                    + "&udid=" + getUdid()
                    + "&sign=" + getSign());

            requestHandle = AsyncHttpRequestClient.get("http://api.newsapp.example/api/1/devices/configuration", params, new ConfigResponseHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestHandle;
    }


    /**
     * Saving also stamps INIT_DATE in seconds, which restarts the 7200-second window checked by
     * initDevicesConfig.
     */
    public static void saveDevicesConfig(int pRcr_interval, String pTest_tag, int pIfEnableInfoC, String pInfoc_url) {
        try {
            SharedPreferences.Editor mSE = NewsApplication.mSP.edit();
            mSE.putInt(RCR_INTERVAL, pRcr_interval);
            mSE.putString(TEST_TAG, pTest_tag);
            mSE.putInt(ENABLE_INFOC, pIfEnableInfoC);
            mSE.putString(INFOC_URL, pInfoc_url);
            long appDevicesInitTime = Calendar.getInstance(Locale.getDefault()).getTimeInMillis() / 1000;
            mSE.putLong(INIT_DATE, appDevicesInitTime);
            mSE.apply();
            MLog.i("saveDevicesConfig:>pRcr_interval:", pRcr_interval + "");
            MLog.i("saveDevicesConfig:>pInfoc_url:", pInfoc_url + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The logged value comes from a second clock read, so it can differ by a second from the value
     * stored.
     */
    public static void saveAppStartTime() {
        try {
            SharedPreferences.Editor mSE = NewsApplication.mSP.edit();
            long appStartTime = Calendar.getInstance(Locale.getDefault()).getTimeInMillis() / 1000;
            mSE.putLong(APP_START_TIME, appStartTime);
            mSE.apply();
            MLog.i("saveAppStartTime:long:", (Calendar.getInstance(Locale.getDefault()).getTimeInMillis() / 1000) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static long getAppUdidShortTime() {
        // A missing timestamp reads as 0, so before any save the result is the current epoch
        // seconds, far above 1800, and initUdid's throttle lets the request through.
        long appUdidTime = NewsApplication.mSP.getLong(APP_GET_UDID_TIME, 0);
        long nowTime = Calendar.getInstance(Locale.getDefault()).getTimeInMillis() / 1000;
        // Seconds since the udid was last saved.
        return (nowTime - appUdidTime);
    }

    /**
     * 获取设备Udid
     */
    public static long getUdid() {
        return NewsApplication.mSP.getLong(UDID, 0);
    }

    /**
     * 获取设备签名
     */
    public static int getSign() {
        return NewsApplication.mSP.getInt(SIGN, 0);
    }

    /**
     * These are the defaults used before any configuration is saved: 30 for the interval, "a" for
     * the test tag, 0 for the enable flag and an empty URL.
     */
    public static int getRcrInterval() {
        return NewsApplication.mSP.getInt(RCR_INTERVAL, 30);
    }

    public static String getTestTag() {
        return NewsApplication.mSP.getString(TEST_TAG, "a");
    }

    public static int getEnableInfoc() {
        return NewsApplication.mSP.getInt(ENABLE_INFOC, 0);
    }

    public static String getInfocUrl() {
        return NewsApplication.mSP.getString(INFOC_URL, "");
    }

    public static long getAppStartTime() {
        return NewsApplication.mSP.getLong(APP_START_TIME, 0);
    }


    //状态字段

    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String DATA = "data";
    public static final String XAID = "xaid";
    public static final String VER = "ver";
    public static final String CN = "cn";
    public static final String MCC = "mcc";
    public static final String MNC = "mnc";
    /**
     * UDID and SIGN name both the request parameters and the preference keys that saveUdid writes,
     * so changing either loses access to values already saved.
     */
    public static final String UDID = "udid";
    public static final String SIGN = "sign";

    public static final String ARTICLE_TYPE = "article_type";
    public static final String COLUMN_CIDS = "cids";
    public static final String MAX_SHOW_TIME = "max_show_time";
    public static final String MIN_SHOW_TIME = "min_show_time";
    public static final String MAX_PUB_TIME = "max_pub_time";
    public static final String MIN_PUB_TIME = "min_pub_time";


    /**
     * These five are the preference keys written by saveDevicesConfig and read by the getters and
     * initDevicesConfig, so changing one orphans the values already stored.
     */
    public static final String ENABLE_INFOC = "enable_infoc";
    public static final String INFOC_URL = "infoc_url";
    public static final String RCR_INTERVAL = "rcr_interval";
    public static final String TEST_TAG = "test_tag";
    public static final String INIT_DATE = "init_date";

}
