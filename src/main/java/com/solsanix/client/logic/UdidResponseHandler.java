package com.solsanix.client.logic;

import android.content.Context;
import android.text.TextUtils;

import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Gets the device udid and sign from the server and stores them. 0, 0 is stored whenever none is
 * obtained.
 */
final class UdidResponseHandler extends AsyncHttpResponseHandler {

    final Context context;

    UdidResponseHandler(Context paramContext) {
        this.context = paramContext;
    }

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
        // The URL here is only logged, not requested.
        MLog.i("getResponseUdid:_HTTP:", "http://dt.newsapp.example/api/1/devices/gen_device_id?xaid=" + DeviceInfoUtils.getAndroidId());
        AppConfig.saveUdid(this.context, 0, 0);
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        // A null body is taken as empty.
        String str1 = paramArrayOfByte == null ? "" : new String(paramArrayOfByte);
        if (!TextUtils.isEmpty(str1)) {
            MLog.i("getResponseUdid:_Response:", "" + str1);
            try {
                JSONObject localJSONObject1 = new JSONObject(str1);
                int i = localJSONObject1.getInt("code");
                if (i == 1) {
                    JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
                    long l = localJSONObject2.getLong("udid");
                    int j = localJSONObject2.getInt("sign");
                    // Only code 1 with a data object stores real values.
                    AppConfig.saveUdid(this.context, l, j);
                    return;
                }

                MLog.i("getResponseUdid:code:", "" + i);
                MLog.i("getResponseUdid:>msg:", localJSONObject1.getString("msg"));
                // A non-1 code stores 0, 0. A JSON exception stores nothing and leaves the earlier
                // udid unchanged.
                AppConfig.saveUdid(this.context, 0, 0);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        } else {
            AppConfig.saveUdid(this.context, 0, 0);
        }
    }
}
