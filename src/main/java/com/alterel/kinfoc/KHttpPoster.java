/*
 * Posts one report packet as a raw HTTP body in one of two ways: queued on an executor, with the
 * outcome and timing given to an OnResultListener, or on the calling thread, returning a boolean
 * and telling an optional KHttpResultListener. send wraps httpPost, so both paths share its
 * timeouts and its 200-only success rule.
 */
package com.alterel.kinfoc;

import android.util.Log;

import com.alterel.common.IOUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KHttpPoster implements IHttpSender {
    private static final int TIMEOUT = 20 * 1000;
    /**
     * With an unbounded queue only the single core thread ever runs, so queued posts go out one at
     * a time in order and the other four threads are never created.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 5, 60 * 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Posts on the executor, then calls onSuccess with the milliseconds the post took, or onFail.
     */
    @Override
    public void send(final KHttpData data, final String serverAddress, final OnResultListener onResultListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                if (httpPost(data, serverAddress, null)) {
                    onResultListener.onSuccess(System.currentTimeMillis() - start, data);
                } else {
                    onResultListener.onFail(data);
                }
            }
        });
    }

    /**
     * Posts data.getData() as the raw body (application/octet-stream) on the calling thread.
     * True only on HTTP 200. The listener, if any, is told the result.
     */
    public boolean httpPost(KHttpData data, String url, KHttpResultListener listener) {
        boolean ok = false;
        HttpURLConnection conn = null;
        try {
            byte[] body = data.getData();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Sends Content-Length from body.length and streams without buffering; writing a
            // different number of bytes makes the stream throw.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                IOUtils.closeSilently(out);
            }
            // Any reply other than 200, including other 2xx codes, counts as failure.
            ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Log.d("KInfoc", "post " + data.getTableName() + " to " + url + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (listener != null) {
            // Every failure, whether a thrown exception or a non-200 status, is reported as
            // FAIL_NETWORK.
            listener.onHttpResult(ok ? HttpResult.SUCCESS : HttpResult.FAIL_NETWORK);
        }
        return ok;
    }
}
