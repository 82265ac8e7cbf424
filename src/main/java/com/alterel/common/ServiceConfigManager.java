/*
 * Reads and writes typed app settings in one private SharedPreferences file named after the
 * package, through a single shared instance from getInstanse. Generic get/set helpers wrap the
 * preferences, and every setter goes through applyEditor. Named accessors fix each setting's key
 * and default, and some build keys from a prefix plus a caller key. recordCampaignTrackingTime and
 * getInstallType derive values from stored data, the current time and the installed version code.
 * getInstallType also writes the current version code as it reads.
 */
package com.alterel.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alterel.kinfoc.KInfocCommon;
import com.solsanix.client.app.NewsApplication;

public class ServiceConfigManager {
	public static final String TAG = ServiceConfigManager.class.getSimpleName();

	// SHARED PREFERENCES #
	private String preferencesName = null;
	private SharedPreferences preferences = null;

	/**
	 * The file name comes from the given context's package, for example "com.x" gives
	 * "com.x_preferences", but the file is opened through NewsApplication.sAppContext.
	 */
	ServiceConfigManager(Context context) {
		this.preferencesName = context.getPackageName() + "_preferences";
		preferences = NewsApplication.sAppContext.getSharedPreferences(this.preferencesName, Context.MODE_PRIVATE);
	}

	// 通过该静态方法来获取本类的实例
	public static ServiceConfigManager getInstanse(Context context) {
		// The context argument is ignored. The instance is created when ServiceConfigManagerHolder
		// is first used, so NewsApplication.sAppContext must already be set by then.
		return ServiceConfigManagerHolder.instance;
	}

	public long getLongValue(String key, long defaultValue) {
		return getPreferences().getLong(key, defaultValue);
	}

	public boolean getBooleanValue(String key, boolean defaultValue) {
		return getPreferences().getBoolean(key, defaultValue);
	}

	public int getIntValue(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	public String getStringValue(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	private static void applyEditor(SharedPreferences.Editor editor) {
		// apply updates memory at once and writes to disk in the background. commit, used before
		// API 9, writes synchronously.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	public void setBooleanValue(String key, boolean value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(key, value);
		applyEditor(editor);
	}

	public void setLongValue(String key, long value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putLong(key, value);
		applyEditor(editor);
	}

	public void setIntValue(String key, int value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt(key, value);
		applyEditor(editor);
	}

	public void setStringValue(String key, String value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, value);
		applyEditor(editor);
	}

	private SharedPreferences getPreferences() {
		return preferences;
	}

	private static final String KEY_APP_CHANNEL_ID = "appChannelId";

	public int getAppChannelId() {
		// Returns 9000 while no channel id has been stored.
		return getIntValue(KEY_APP_CHANNEL_ID, 9000);
	}

	public void setAppChannelId(int channelId) {
		setIntValue(KEY_APP_CHANNEL_ID, channelId);
	}

	// -------- Infoc需要的参数 ---------
	private static final String KEY_INFOC_PUBLIC_DATA = "ifcpds_";

	public String getInfocPublicData(String key) {
		// Keys are prefixed, so key "uid" reads "ifcpds_uid". Returns "" when nothing is stored.
		return getStringValue(KEY_INFOC_PUBLIC_DATA + key, "");
	}

	public void setInfocPublicData(String key, String value) {
		// An empty key or value is dropped, so this method cannot clear a stored value.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		setStringValue(KEY_INFOC_PUBLIC_DATA + key, value);
	}

	private static final String KEY_IS_ALLOWED_REPORTINFO = "isAllowedReportInfo";

	// 用户是否允许报告信息
	public boolean isAllowedReportInfo() {
		// Defaults to true when the key has never been written.
		return getBooleanValue(KEY_IS_ALLOWED_REPORTINFO, true);
	}

	private static final String KEY_CAMPAIGN_TRACKING_TIME = "CampaignTrackingTime";

	public long getCampaignTrackingTime() {
		// -1 means no duration has been recorded by recordCampaignTrackingTime.
		return getLongValue(KEY_CAMPAIGN_TRACKING_TIME, -1);
	}

	/**
	 * 云端数据的Version
	 *
	 */
	private static final String KEY_CLOUD_CFG_DATA_VERSION = "version_data";

	public String getCfgDataVersion() {
		// Returns null, not "", when no version is stored.
		return getStringValue(KEY_CLOUD_CFG_DATA_VERSION, null);
	}

	private static final String KEY_APP_VERSION_CODE = "AppVersionCode";

	public void setVersionCode(int versionCode) {
		setIntValue(KEY_APP_VERSION_CODE, versionCode);
	}

	public int getVersionCode() {
		return getIntValue(KEY_APP_VERSION_CODE, 0);
	}

	private static final String KEY_LASTREPORT_ACTIVE_TIME = "ra_";

	public long getLastReportActiveTime(String key) {
		// Stored under "ra_" plus the key; 0 means never reported.
		return getLongValue(KEY_LASTREPORT_ACTIVE_TIME + key, 0);
	}

	public void setLastReportActiveTime(String key, long time) {
		setLongValue(KEY_LASTREPORT_ACTIVE_TIME + key, time);
	}

	private static final String KEY_SO_FAILED_CRASH_REPORTED = "crash_so_reported";

	public void setSoFailedCrashReported(boolean reported) {
		setBooleanValue(KEY_SO_FAILED_CRASH_REPORTED, reported);
	}

	public boolean getSoFailedCrashReported() {
		return getBooleanValue(KEY_SO_FAILED_CRASH_REPORTED, false);
	}

	private static final String KEY_LAST_BATCH_REPORT_TIME = "last_batch_report_time";

	public long getLastBatchReportTime() {
		return getLongValue(KEY_LAST_BATCH_REPORT_TIME, 0);
	}

	public void setLastBatchReportTime(long time) {
		setLongValue(KEY_LAST_BATCH_REPORT_TIME, time);
	}

	public void setLibSoSize2(String name, long size) {
		// The key is the name plus "_2", so "a" is stored as "a_2".
		setLongValue(name + "_2", size);
	}

	public long getLibSoSize2(String name) {
		return getLongValue(name + "_2", 0);
	}

	private static final String KEY_SO_VERSION = "SoVersion_new";
	// 设置so版本号
	public void setSoVersion(String Version) {
		// A null or empty version is dropped and the old value is kept.
		if (null == Version || Version.length() == 0) {
			return;
		}
		setStringValue(KEY_SO_VERSION, Version);
	}
	// 获取so版本号
	public String getSoVersion() {
		return getStringValue(KEY_SO_VERSION, "");
	}

	//当前版本第一次启动的时间
	private static final String KEY_NOW_VERSION_FIRST_START_TIME = "nvfst_";
	public long getNowVersionFirstStartTime() {
		// The key embeds the version code string from KInfocCommon, for example "nvfst_12".
		// Returns 0 when that code is empty or nothing is stored.
		String currentVersionCode = KInfocCommon.getVersionCode(NewsApplication.sAppContext, NewsApplication.sAppContext.getClass());
		if (!TextUtils.isEmpty(currentVersionCode)) {
			return getLongValue(KEY_NOW_VERSION_FIRST_START_TIME + currentVersionCode, 0);
		} else {
			return 0;
		}
	}

	private static final String KEY_CAMPAIGN_TRACKING_SOURCE = "CampaignTrackingSource";
	public void setCampaignTrackingSource(String source) {
		setStringValue(KEY_CAMPAIGN_TRACKING_SOURCE, source);
	}

	public String getCampaignTrackingSource() {
		return getStringValue(KEY_CAMPAIGN_TRACKING_SOURCE, "");
	}

	//记录从当前版本第一次启动到现在的耗时
	public void recordCampaignTrackingTime() {
		long nowVersionFirstStartTime = getNowVersionFirstStartTime();

		// 0 means no start time is known, so nothing is written. Otherwise, a start of 1000 and a
		// current time of 61000 store 60000.
		if (0L == nowVersionFirstStartTime) {
			return;
		} else {
			setLongValue(KEY_CAMPAIGN_TRACKING_TIME, System.currentTimeMillis() - nowVersionFirstStartTime);
		}
	}

	//上次版本号
	private static final String KEY_LAST_VERSION_CODE = "LAST_VERSION_CODE";
	public int getLastVersionCode() {
		return getIntValue(KEY_LAST_VERSION_CODE, 1);
	}

	public void setLastVersionCode(int val) {
		setIntValue(KEY_LAST_VERSION_CODE, val);
	}

	/**
	 * Example: a stored last version of 1 (the default) returns 1. Last 150 with current 160
	 * returns 150. Last 160 with current 160, or a downgrade, returns 0. Because current is always
	 * stored, a second call in the same version returns 0.
	 */
	public int getInstallType() {
		int lastVersion = getLastVersionCode();
		int current = Commons.getVersionCode(NewsApplication.sAppContext, NewsApplication.sAppContext.getPackageName());
		int result = 0;
		if (lastVersion == 1) {
			result = 1;
		} else if (lastVersion < current) {
			result = lastVersion;
		} else {
			result = 0;
		}
		setLastVersionCode(current);
		return result;
	}

	private static final String KEY_NEXT_HEARTBEAT = "NEXT_HEARTBEAT_DATE";
	public void setNextHeartbeatTime(String value) {
		// An empty value is ignored, so the stored date is never cleared here.
		if (!TextUtils.isEmpty(value)) {
			setStringValue(KEY_NEXT_HEARTBEAT, value);
		}
	}

	public String getNextHeartbeatTime() {
		// Returns the default "19700101" until a value is stored.
		return getStringValue(KEY_NEXT_HEARTBEAT, "19700101");
	}
}
