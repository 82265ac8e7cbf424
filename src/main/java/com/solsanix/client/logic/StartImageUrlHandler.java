/*
 * Passes the start-image URL reply to the static StartImageHelper.listener as a string, or as null
 * when there is no body. HTTP failure calls onFailure.
 */
package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class StartImageUrlHandler extends AsyncHttpResponseHandler {

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StartImageHelper.listener.onFailure();
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (responseBody != null) {
            StartImageHelper.listener.onSuccess(statusCode, new String(responseBody));
            return;
        }

        StartImageHelper.listener.onSuccess(statusCode, null);
    }
}
