/*
 * Stores a downloaded start-screen image as tempstart.jpg through WebImgFiles, using the context
 * of the StartImageUrlCallback that started the download. It then records the MD5 of the same
 * bytes through StartLogoDBHelper.saveStartLogo. HTTP failures and null bodies do nothing.
 */
package com.solsanix.client.logic;

import com.solsanix.client.db.StartLogoDBHelper;
import com.solsanix.client.util.encrypt.MD5Util;
import com.solsanix.client.util.file.WebImgFiles;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;

import org.apache.http.Header;

class StartImageDownloadHandler extends AsyncHttpResponseHandler {

    final StartImageUrlCallback callback;

    StartImageDownloadHandler(StartImageUrlCallback callback) {
        this.callback = callback;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (responseBody != null) {
            try {
                // The file is written first. If that throws IOException, the MD5 is never
                // recorded.
                new WebImgFiles(this.callback.context).saveFile("tempstart.jpg", responseBody);
                StartLogoDBHelper.saveStartLogo(MD5Util.getMD5String(responseBody));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
