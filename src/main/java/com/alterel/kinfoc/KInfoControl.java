package com.alterel.kinfoc;

import android.content.Context;
import android.text.TextUtils;

import com.solsanix.client.logic.AppConfig;

/**
 * Report rules. The switch and the server URL come from the device configuration the server
 * sends (AppConfig enable_infoc and infoc_url) and are read on every use, so a later reply
 * takes effect at once. Every table is reported (probability 10000 of 10000).
 */
public class KInfoControl {
	private static final int PRODUCT_ID = 1;
	private static final int VALIDITY_DAYS = 7;

	/**
	 * The context is not kept; every rule is constant or read from AppConfig.
	 */
	public KInfoControl(Context context) {
	}

	public int getProductID() {
		return PRODUCT_ID;
	}

	/**
	 * Days a cached report is kept before it is dropped unsent.
	 */
	public int getValidityDays() {
		return VALIDITY_DAYS;
	}

	/**
	 * The table name is ignored by both probability rules.
	 */
	public int getUserProbability(String tableName) {
		return KInfocClient.MAX_PROBABILITY;
	}

	public int getProbability(String tableName) {
		return KInfocClient.MAX_PROBABILITY;
	}

	public boolean isEnabled() {
		return AppConfig.getEnableInfoc() != 0;
	}

	/**
	 * The URL reports are posted to, or null while reporting is off or no URL is configured.
	 */
	public String getServerUrl() {
		String url = AppConfig.getInfocUrl();
		// Checks the switch as well, so a URL stays hidden while enable_infoc is 0.
		return isEnabled() && !TextUtils.isEmpty(url) ? url : null;
	}
}
