package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Passes the "code" field of the upload response to the static UpFileHelper callback.
 */
final class UpFileResponseHandler extends AsyncHttpResponseHandler {

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
        UpFileHelper.callback.onFailure();
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        try {
            if (paramArrayOfByte != null) {
                String str = new String(paramArrayOfByte);
                // The cast throws ClassCastException if the body is not a JSON object, and that is
                // not caught below.
                JSONObject localJSONObject = (JSONObject) new JSONTokener(str).nextValue();
                UpFileHelper.callback.onSuccess(
                        paramInt,
                        localJSONObject.get("code").toString().trim()
                );
                return;
            }

            // A null body reports success with a null code.
            UpFileHelper.callback.onSuccess(paramInt, null);
        } catch (JSONException localJSONException) {
            // A missing "code" key or bad JSON calls neither callback method.
            localJSONException.printStackTrace();
        }
    }
}
