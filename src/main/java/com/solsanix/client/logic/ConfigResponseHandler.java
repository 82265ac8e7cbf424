/*
 * Reads the device-config response and, when "code" is 1, saves rcr_interval, test_tag,
 * enable_infoc and infoc_url from "data" through AppConfig.saveDevicesConfig. Other codes are
 * logged with their "msg", and HTTP failures and empty bodies change nothing.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class ConfigResponseHandler extends AsyncHttpResponseHandler {

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        if (!TextUtils.isEmpty(str)) {
            MLog.i("getResponseConfig:_Response:", "" + str);
            try {
                JSONObject json = new JSONObject(str);
                int code = json.getInt("code");
                if (code == 1) {
                    // getJSONObject throws JSONException when "data" is missing or is not an
                    // object, so that case ends in the catch.
                    JSONObject data = json.getJSONObject("data");
                    // All four values are read before the save is called. One missing or mistyped
                    // key throws, so nothing is saved at all rather than part of the config.
                    if (data != null)
                        AppConfig.saveDevicesConfig(data.getInt("rcr_interval"),
                                data.getString("test_tag"),
                                data.getInt("enable_infoc"),
                                data.getString("infoc_url")
                        );

                    return;
                }

                MLog.i("getResponseConfig:code:", "" + code);
                // A non-1 code without "msg" throws here and is only printed.
                MLog.i("getResponseConfig:>msg:", json.getString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
