/*
 * Works out once, at construction, whether the active mobile connection goes through a WAP proxy,
 * and which proxy host and port to use. The constructor checks for an active network and asks
 * DeviceInfoUtils.IsWap. Only then does it read the preferred APN row from the telephony content
 * provider. The getters just return the fields set by that one pass, and with no active network
 * they stay null and false.
 */
package com.solsanix.client.util.http;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.util.DeviceInfoUtils;

public class APNManager {
	public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	private String apn;

	private String proxy;

	private String port;

	private boolean wapNetwork;

	/**
	 * 判断网络是否代理
	 */
	public APNManager() {
		detectWapNetwork();
	}
	private void detectWapNetwork() {
		ConnectivityManager connectMgr = (ConnectivityManager) NewsApplication.sAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		if(info != null){
			if(!DeviceInfoUtils.IsWap()){
				wapNetwork = false;
				return;
			}
			loadPreferredApn();
		}
	}

	private void loadPreferredApn() {

		ContentResolver contentResolver = NewsApplication.sAppContext.getContentResolver();
		Cursor cursor = contentResolver.query(PREFERRED_APN_URI, new String[] {"apn","proxy","port"}, null, null, null);
		// When a row is found, every branch marks the network as WAP and sets the port to "80". An
		// explicit proxy in the row is kept, the listed APN names get a fixed proxy host, and any
		// other APN keeps the proxy as it was read.
		if ((cursor != null) && cursor.moveToFirst()) {
			apn = cursor.getString(cursor.getColumnIndex("apn"));

			proxy = cursor.getString(cursor.getColumnIndex("proxy"));

			port = cursor.getString(cursor.getColumnIndex("port"));
			if ((proxy != null) && (proxy.length() > 0)) {
				port =  "80";
				wapNetwork = true;
			}
			else if ((apn.equalsIgnoreCase("CMWAP")) || (apn.equalsIgnoreCase("UNIWAP")) || (apn.equalsIgnoreCase("3GWAP"))) {
				wapNetwork = true;
				proxy = "10.0.0.172";
				port = "80";
			}
			else if (apn.equalsIgnoreCase("CTWAP")) {
				wapNetwork = true;
				proxy = "10.0.0.200";
				port = "80";
			}
			else {
				port = "80";
				wapNetwork = true;
			}
	    } else {
			wapNetwork = false;
		}

	    if (cursor != null)
	    {
	      cursor.close();
	    }
	}

	public String getApn()
	{
	    return apn;
	}

	public String getProxy()
	{
	    return proxy;
	}

	public String getProxyPort() {
		return port;
	}

	public boolean isWapNetwork(){
	    return wapNetwork;
	}
}
