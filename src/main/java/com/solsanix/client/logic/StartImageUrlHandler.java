package com.solsanix.client.logic;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reports the start-image URL lookup to the static listener on StartImageHelper.
 */
final class StartImageUrlHandler extends AsyncHttpResponseHandler {

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
        StartImageHelper.listener.onFailure();
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        if (paramArrayOfByte != null) {
            StartImageHelper.listener.onSuccess(paramInt, new String(paramArrayOfByte));
            return;
        }

        // With no body, onSuccess is still called, with a null URL.
        StartImageHelper.listener.onSuccess(paramInt, null);
    }
}
