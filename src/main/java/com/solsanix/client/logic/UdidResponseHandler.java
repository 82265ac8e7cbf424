/*
 * Requests a device id and signature and stores them through AppConfig.saveUdid. Code 1 saves
 * data.udid and data.sign. HTTP failure, an empty or null body, or another code saves 0 and 0.
 */
package com.solsanix.client.logic;

import android.content.Context;
import android.text.TextUtils;

import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class UdidResponseHandler extends AsyncHttpResponseHandler {

    final Context context;

    UdidResponseHandler(Context context) {
        this.context = context;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Logs the request address with the device's Android id appended, then stores zeros.
        MLog.i("getResponseUdid:_HTTP:", "http://dt.newsapp.example/api/1/devices/gen_device_id?xaid=" + DeviceInfoUtils.getAndroidId());
        AppConfig.saveUdid(this.context, 0, 0);
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body is taken as empty.
        String body = responseBody == null ? "" : new String(responseBody);
        if (!TextUtils.isEmpty(body)) {
            MLog.i("getResponseUdid:_Response:", "" + body);
            try {
                JSONObject json = new JSONObject(body);
                int code = json.getInt("code");
                if (code == 1) {
                    JSONObject data = json.getJSONObject("data");
                    // A missing or non-numeric "udid" or "sign" throws and goes to the catch, so
                    // nothing is saved, not even zeros, and any earlier values are kept.
                    long udid = data.getLong("udid");
                    int sign = data.getInt("sign");
                    AppConfig.saveUdid(this.context, udid, sign);
                    return;
                }

                MLog.i("getResponseUdid:code:", "" + code);
                // If "msg" is absent this throws before the next line, so a non-1 code without
                // "msg" saves nothing.
                MLog.i("getResponseUdid:>msg:", json.getString("msg"));
                AppConfig.saveUdid(this.context, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppConfig.saveUdid(this.context, 0, 0);
        }
    }
}
