package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Applies the device config from the server. All failure paths leave the stored config unchanged.
 */
final class ConfigResponseHandler extends AsyncHttpResponseHandler {

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        // A null body throws NullPointerException here.
        String str = new String(paramArrayOfByte);
        if (!TextUtils.isEmpty(str)) {
            MLog.i("getResponseConfig:_Response:", "" + str);
            try {
                JSONObject localJSONObject1 = new JSONObject(str);
                int i = localJSONObject1.getInt("code");
                if (i == 1) {
                    JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
                    // getJSONObject throws rather than returning null when "data" is missing, so
                    // this check never fails. A missing key goes to the catch.
                    if (localJSONObject2 != null)
                        AppConfig.saveDevicesConfig(localJSONObject2.getInt("rcr_interval"),
                                localJSONObject2.getString("test_tag"),
                                localJSONObject2.getInt("enable_infoc"),
                                localJSONObject2.getString("infoc_url")
                        );

                    return;
                }

                MLog.i("getResponseConfig:code:", "" + i);
                MLog.i("getResponseConfig:>msg:", localJSONObject1.getString("msg"));
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }
}
