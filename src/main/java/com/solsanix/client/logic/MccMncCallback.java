/*
 * Stores the MCC and MNC reported by DeviceInfoUtils in AppConfig's static fields. A failure
 * leaves the earlier values as they were.
 */
package com.solsanix.client.logic;

import com.solsanix.client.util.DeviceInfoUtils;

final class MccMncCallback implements DeviceInfoUtils.GetMCCAndMNC
{

	public void onFailure()
	{
	}

	public void onSuccess(String mcc, String mnc)
	{
		AppConfig.mccValue = mcc;
		AppConfig.mncValue = mnc;
	}
}
