package com.alterel.kinfoc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class KInfocCommon {
	/**
	 * The version code of the app the context belongs to, or null when the package is unknown.
	 */
	public static String getVersionCode(Context context, Class<?> cls) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The first three digits of the SIM operator, or null without a SIM.
	 */
	public static String getMCC(Context context) {
		String op = getSimOperator(context);
		// An operator string of three characters or fewer, like "310", also gives null.
		return op.length() > 3 ? op.substring(0, 3) : null;
	}

	/**
	 * The digits after the MCC, or null without a SIM.
	 */
	public static String getMNC(Context context) {
		String op = getSimOperator(context);
		// Same length rule as getMCC: "31026" gives "26", "310" gives null.
		return op.length() > 3 ? op.substring(3) : null;
	}

	private static String getSimOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm != null ? tm.getSimOperator() : null;
		// Never null, so callers can take its length.
		return op != null ? op : "";
	}

	/**
	 * True when the active network is a connected WiFi network.
	 */
	public static boolean isWiFiActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
		return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI && ni.isConnected();
	}
}
