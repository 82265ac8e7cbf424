package com.solsanix.client.logic;

import com.solsanix.client.db.StartLogoDBHelper;
import com.solsanix.client.util.encrypt.MD5Util;
import com.solsanix.client.util.file.WebImgFiles;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;

import org.apache.http.Header;

/**
 * Saves the downloaded start image and records its MD5. Failures are silently ignored.
 */
class StartImageDownloadHandler extends AsyncHttpResponseHandler {

    final StartImageUrlCallback callback;

    StartImageDownloadHandler(StartImageUrlCallback paramStartImageUrlCallback) {
        this.callback = paramStartImageUrlCallback;
    }

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        if (paramArrayOfByte != null) {
            try {
                // The file is written first, so the logo record is only saved when the write
                // succeeded. An IOException skips the record.
                new WebImgFiles(this.callback.context).saveFile("tempstart.jpg", paramArrayOfByte);
                // The hash is taken from the bytes in memory, not re-read from disk.
                StartLogoDBHelper.saveStartLogo(MD5Util.getMD5String(paramArrayOfByte));
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
        }
    }
}
