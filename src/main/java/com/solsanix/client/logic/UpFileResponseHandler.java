package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the upload reply as JSON and passes its "code" value to the static UpFileHelper.callback
 * as a trimmed string, for example {"code": 1} gives "1". A null body gives a null code, and HTTP
 * failure calls onFailure.
 */
final class UpFileResponseHandler extends AsyncHttpResponseHandler {

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        UpFileHelper.callback.onFailure();
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            if (responseBody != null) {
                String str = new String(responseBody);
                JSONObject json = (JSONObject) new JSONTokener(str).nextValue();
                // A missing "code" throws JSONException, which is only printed, and no callback
                // runs.
                UpFileHelper.callback.onSuccess(
                        statusCode,
                        json.get("code").toString().trim()
                );
                return;
            }

            UpFileHelper.callback.onSuccess(statusCode, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
