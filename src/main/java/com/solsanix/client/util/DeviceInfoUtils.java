/*
 * Collects device, network, storage and app-version facts, mostly through system services reached
 * from NewsApplication.sAppContext, so that context must be set before most calls. The network
 * checks all go through getNetWorkType, which sorts the active connection into none, Wi-Fi, WAP or
 * plain net. The device ID falls back from ANDROID_ID to IMEI, and storage sizes multiply the
 * StatFs block size by the block count. Many methods catch their own exceptions and return a
 * default such as "", 0 or 1 rather than throwing.
 */
package com.solsanix.client.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.solsanix.client.app.NewsApplication;

import java.io.File;
import java.io.FileFilter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

/**
 * 获取设备信息，手机型号、序列号等
 *
 */
public class DeviceInfoUtils {
	/**
	 * Extra-info names of the active mobile network; getNetWorkType compares them
	 * case-insensitively to class the connection as WAP.
	 */
	public static final String WAP_3G="3gwap";
	public static final String UNIWAP="uniwap";
	public static final String CMWAP="cmwap";
	public static final String CTWAP="ctwap";
	public static final int NETTYPE_WIFI 	= 0x01;
	public static final int NETTYPE_WAP 	= 0x02;
	public static final int NETTYPE_2G 		= 0x02;
	public static final int NETTYPE_3G 		= 0x03;
	public static final int NETTYPE_4G 		= 0x04;
	public static final int NETTYPE_NO = 0x00;

	/**
	 * Returned by getNetWorkType for a non-Wi-Fi connection whose extra info is not one of the WAP
	 * names, and as the fallback whenever classification fails.
	 */
	public static final int NETTYPE_NET = 3;


	public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * 判断网络是否可用
	 * @return
	 */
	public static boolean checkNet() {
		// An exception inside getNetWorkType yields NETTYPE_NET, so in that case this still
		// reports a connection.
		return getNetWorkType() != NETTYPE_NO;
	}
	/**
	 * 判断是否是WIFI网络
	 * @return
	 */
	public static boolean IsWifi() {
		return getNetWorkType() == NETTYPE_WIFI;
	}
	/**
	 * 判断是否是wap网络
	 * @return
	 */
	public static boolean IsWap() {
		return getNetWorkType() == NETTYPE_WAP;
	}
	/**
	 * 当前网络类型 NetWork
	 * @return 0 为无网络, 1 为wifi, 2 为wap ,3 为net
	 */
	public static int getNetWorkType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) NewsApplication.sAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// An active network that is not available counts as no network, the same as having
			// none.
			if (info != null && info.isAvailable()) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					return NETTYPE_WIFI;
				} else {
					// A null extra info skips the WAP comparison and falls through to the
					// NETTYPE_NET return at the end.
					String proxyHost = info.getExtraInfo();
					if (proxyHost != null) {
						if (proxyHost.equalsIgnoreCase(CMWAP)||proxyHost.equalsIgnoreCase(WAP_3G)||proxyHost.equalsIgnoreCase(UNIWAP)||proxyHost.equalsIgnoreCase(CTWAP)){
							return NETTYPE_WAP;
						}else{
							return NETTYPE_NET;
						}

					}
				}
			} else {
				return NETTYPE_NO;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return NETTYPE_NET;
	}

	/**
	 * Builds a label such as "MOBILE(LTE)" from the active network's type and subtype names, or
	 * "NoNetwork" when none is active; unlike getNetWorkType it catches nothing.
	 */
	public static String getNetworkTypeForReport(){
		ConnectivityManager cm = (ConnectivityManager) NewsApplication.sAppContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			return info.getTypeName() + "(" + info.getSubtypeName() + ")";
		}
		return "NoNetwork";
	}

	/**
	 * 获取设备ID，取不到时使用IMEI
	 *
	 * @return
	 */
	public static String getAndroidId() {
		String deviceId="";
		try {
			// If the Settings lookup throws, the IMEI is returned straight away, or "" if that
			// throws too.
			deviceId =Settings.Secure.getString(NewsApplication.sAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return getIMEI();
			} catch (Exception e1) {
				e1.printStackTrace();
				return "";
			}
		}
		try {
			// An empty or null ANDROID_ID is replaced by the IMEI; if getIMEI throws, the empty
			// value is kept.
			if(TextUtils.isEmpty(deviceId)){
				deviceId=getIMEI();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	public static String getAppVersionName() {
		String version = "";
		try {
			version = NewsApplication.sAppContext.getPackageManager().getPackageInfo(
					NewsApplication.sAppContext.getPackageName(), 0).versionName;

			// A null versionName is normalized to "", and the exception path also leaves "", so
			// this method never returns null.
			if (version == null || version.length() <= 0) {
				version = "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return version;
	}

	public static int getAppVersionCode() {
		int code = 0;
		try {
			code = NewsApplication.sAppContext.getPackageManager().getPackageInfo(
					NewsApplication.sAppContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return code;
	}

	/**
	 * 获取手机IMEI码
	 *
	 * @return
	 */
	public static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) NewsApplication.sAppContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission and throws without it; nothing here catches
		// that, so the exception reaches the caller (getAndroidId catches it).
		String imei = tm.getDeviceId();
		return imei;
	}

	/**
	 * 获取手机IMSI码
	 * IMSI: international mobile subscriber identity
	 * 国际移动用户识别码的缩写
	 * @return
	 */
	public static String getIMSI() {
		TelephonyManager tm = (TelephonyManager) NewsApplication.sAppContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		return imsi;
	}

	/**
	 * 获取MCC和MNC的回调
	 */
	public interface GetMCCAndMNC {
		public void onSuccess(String mcc, String mnc);

		public void onFailure();
	}

	static GetMCCAndMNC mccAndMncCallback;

	/**
	 * The callback is invoked synchronously before returning.
	 */
	public static void getMCCAndMNC(Context context, GetMCCAndMNC callback){
		// The callback is also kept in the static mccAndMncCallback field, replacing any earlier
		// one.
		mccAndMncCallback = callback;
		TelephonyManager tele = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String NetworkOperator = tele.getNetworkOperator();
		if(TextUtils.isEmpty(NetworkOperator)){
			callback.onFailure();
		}else{
			// The operator string is the three-digit MCC followed by the MNC, so "31026" splits
			// into mcc "310" and mnc "26"; a string shorter than five characters cannot hold both
			// and is reported as a failure.
			int len = NetworkOperator.length();
			if(len < 5){
				callback.onFailure();
			}else{
				String mcc = NetworkOperator.substring(0, 3);
				String mnc = NetworkOperator.substring(3);
				if(TextUtils.isEmpty(mcc) || TextUtils.isEmpty(mnc)){
					callback.onFailure();
				}else{
					callback.onSuccess(mcc, mnc);
				}
			}
		}
	}

	/**
	 * 获取手机品牌
	 *
	 * @return
	 */
	public static String getBrand() {
		String brand = android.os.Build.BRAND;
		return brand;
	}

	/**
	 * 获取手机型号
	 *
	 * @return
	 */
	public static String getMobileModel() {
		String mobileModel = android.os.Build.MODEL;
		return mobileModel;
	}

	/**
	 * 获取手机号码
	 *
	 * @return
	 */
	public static String getMobileNumber() {
		TelephonyManager tm = (TelephonyManager) NewsApplication.sAppContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String mobileNumber = tm.getLine1Number();
		return mobileNumber;
	}

	/**
	 * 获取SDK版本号
	 *
	 * @return
	 */
	public static int getSDKVersionNumber() {
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		return sdkVersion;
	}

	/**
	 * 获取手机系统版本号
	 *
	 * @return
	 */
	public static String getFrimWareVersionNumber() {
		String releaseVersionNumber = android.os.Build.VERSION.RELEASE;
		return releaseVersionNumber;
	}

	// 只列出 cpu0、cpu1 ... 这样的CPU设备目录
	private static class CpuDirFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			// Accepts "cpu" followed only by digits, such as "cpu0" or "cpu12"; "cpufreq" and
			// "cpuidle" fail on their first letter after the prefix, while a bare "cpu" passes
			// because the loop has nothing to check.
			String path = pathname.getName();
			if (path.startsWith("cpu")) {
				for (int i = 3; i < path.length(); i++) {
					if (path.charAt(i) < '0' || path.charAt(i) > '9') {
						return false;
					}
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * 获取CPU核数
	 * @return
	 */
	public static int getNumCores() {
		// Starts at 1 so that a missing or unreadable directory, where listFiles returns null and
		// reading the length throws, still reports one core.
		int NUMBER_OF_CORES = 1; 
		try {
			// Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuDirFilter());
			// Return the number of cores (virtual CPU devices)
			NUMBER_OF_CORES = files.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return NUMBER_OF_CORES;
	}

	/**
	 * 获取手机sdcard的总体大小
	 * @return long类型，内存大小，B单位
	 */
	public static long getSDTotalSize() {
		long SDTotalSize = 0;
		// Returns 0 when external storage is not mounted; the product is taken in long, so
		// 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes without int overflow.
		if (hasSdcard()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			SDTotalSize = blockSize * totalBlocks;
		}
		return SDTotalSize;
	}

	/**
	 * 获取手机sdcard可用大小
	 * @return long类型， 内存可用大小，B单位
	 */
	public static long getSDAvailableSize() {
		long SDAvailableSize = 0;
		if (hasSdcard()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize =  stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			SDAvailableSize = blockSize * availableBlocks;
		}
		return SDAvailableSize;
	}

	/**
	 * 获取手机ROM总体大小
	 * @return long类型， 手机ROM总体大小
	 */
	public long getRomTotalSize() {
		long romTotalSize = 0;
		// Measures the partition that holds Environment.getDataDirectory() in the same way as the
		// sdcard methods, but with no mounted check.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize =stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();

		romTotalSize = blockSize * totalBlocks;
		return romTotalSize;
	}

	/**
	 * 获取手机ROM可用大小
	 * @return long ROM可用大小
	 */
	public static long getRomAvailableSize() {
		long romAvailableSize = 0;
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		final long blockSize = stat.getBlockSize();
		final long availableBlocks = stat.getAvailableBlocks();

		romAvailableSize = blockSize * availableBlocks;
		return romAvailableSize;
	}


	/**
	 * 获取手机MAC地址
	 * @param context
	 * @return String wifi WiFi连接正常时，返回用户手机的MAC地址
	 */
	public static String getMacAddress(Context context) {
		String macAddress = "";
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		macAddress = info.getMacAddress();
		return macAddress;
	}

	/**
	 * 获取WiFi状态
	 * @param context
	 * @return  WifiManager.getWifiState() 的返回值
	 */
	public static int getWifiStatus(Context context) {
		int wifiStatus = 0;
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wifiStatus = wifi.getWifiState();
		return wifiStatus;
	}

	/**
	 * 获取已经连接上的WiFi的名称, SSID
	 * @param context
	 * @return String wifi WiFi连接正常时，返回WiFi名称
	 */
	public static String getWifiName(Context context) {
		String wifiSSID = "";
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		wifiSSID = info.getSSID();

		return wifiSSID;

	}

	/**
	 * 获取本地IP Address
	 *
	 * @return
	 */
	public static String getHostIp(Context context) {
		String hostIp = "";
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// With Wi-Fi enabled only the Wi-Fi address is used; a value of 0 (no address
			// assigned) leaves the result "" without trying any other interface.
			if (wifi.isWifiEnabled()) {
				WifiInfo info = wifi.getConnectionInfo();
				int ipAsInt = info.getIpAddress();
				if (ipAsInt != 0) {
					StringBuilder sb = new StringBuilder();
					sb.append(ipAsInt & 0xff).append(".");
					sb.append((ipAsInt >> 8) & 0xff).append(".");
					sb.append((ipAsInt >> 16) & 0xff).append(".");
					sb.append((ipAsInt >> 24) & 0xff).append("");
					hostIp = sb.toString();
				}

			} else {

				// Without Wi-Fi (e.g. on mobile data) the first IPv4 address that is not loopback,
				// over every address of every interface.
				Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces();
				// The outer condition stops scanning interfaces once an address is found; the
				// inner break only leaves the current interface.
				while (en.hasMoreElements() && hostIp.length() <= 0) {
					NetworkInterface ni = en.nextElement();
					Enumeration<InetAddress> enIp = ni.getInetAddresses();
					while (enIp.hasMoreElements()) {
						InetAddress inetAddress = enIp.nextElement();
						if (!inetAddress.isLoopbackAddress()
								&& (inetAddress instanceof Inet4Address)) {
							hostIp = inetAddress.getHostAddress();
							break;
						}
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hostIp;
	}

	public static boolean isSDCardMounted(){
		// The same test as hasSdcard: true only for MEDIA_MOUNTED, so a read-only mount counts as
		// not mounted.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 检查是否存在SDCard
	 * @return 是否存在
	 */
	public static boolean hasSdcard(){
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}

	public static boolean isSDCardMountedReadOnly(){
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
	}


	/**
	 * 判断 app 是否在后台，返回 true 则说明 app 在前台，返回 false 则 app 在后台
	 */
	public static boolean isAppOnForeground(Context context) {
		boolean isOnForground = false;
		try {
			ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the most recent task is fetched, and the app counts as foreground when that
			// task's top activity belongs to this package; a SecurityException gives false, while
			// other exceptions are not caught.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if(tasks == null){
				isOnForground = false;
			}else{
				isOnForground = tasks.size() > 0  && context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
			}
		}catch (SecurityException se){
			se.printStackTrace();
			isOnForground = false;
		}
		return isOnForground;
	}

}
