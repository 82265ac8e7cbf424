/*
 * Creates threads named "AsyncTask #1", "AsyncTask #2" and so on; the atomic counter keeps the
 * numbers distinct when threads are made concurrently.
 */
package com.solsanix.client.util.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory implements ThreadFactory {

  private final AtomicInteger threadCount = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "AsyncTask #" + threadCount.getAndIncrement());
  }

}
