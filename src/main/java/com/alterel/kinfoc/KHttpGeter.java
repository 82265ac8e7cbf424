/*
 * Offers an IHttpSender for GET requests whose send always throws UnsupportedOperationException.
 */
package com.alterel.kinfoc;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KHttpGeter implements IHttpSender {
    /**
     * Allows 1 to 5 threads with a 60-second keep-alive. Because the LinkedBlockingQueue is
     * unbounded, ThreadPoolExecutor queues tasks instead of growing past the one core thread.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 5, 60 * 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    @Override
    public void send(KHttpData data, String serverAddress, OnResultListener onResultListener) {
        // Throws before using any argument, so no listener callback is ever made.
        throw new UnsupportedOperationException("Unsupport method of get for report");
    }
}
