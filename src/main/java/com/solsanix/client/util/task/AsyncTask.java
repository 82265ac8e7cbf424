/*
 * Runs a background task in a fixed order: execute moves it from PENDING to RUNNING, calls
 * onPreExecute on the caller's thread and submits a FutureTask wrapping the TaskCallable worker to
 * a shared pool. When the future completes, done() sends the result to the shared handler unless
 * taskInvoked is already set. Progress values travel as messages to the same handler. finish calls
 * onPostExecute and only then marks the task FINISHED.
 */
package com.solsanix.client.util.task;

import android.os.Message;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a pool thread and hands the result to onPostExecute on the thread that
 * first loaded this class (the main thread: tasks are created and executed there).
 */
public abstract class AsyncTask<Params, Progress, Result> {

  /**
   * Shared by every task: up to 5 run on core threads, then 10 wait in the queue, then more
   * threads start up to 128. Beyond that the pool's default handler rejects the task with
   * RejectedExecutionException. Idle threads above 5 stop after 1 second.
   */
  private static final Executor sExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
      new LinkedBlockingQueue<Runnable>(10), new AsyncTaskThreadFactory());

  private static final TaskResultHandler sHandler = new TaskResultHandler();

  public enum Status {
    PENDING, RUNNING, FINISHED
  }

  private final TaskWorker<Params, Result> mWorker;
  private final FutureTask<Result> mFuture;
  private volatile Status mStatus = Status.PENDING;
  /**
   * postResultIfNotInvoked posts only while this is false, so a result is not posted a second time
   * once it is set.
   */
  final AtomicBoolean taskInvoked = new AtomicBoolean();

  @SuppressWarnings("unchecked")
  public AsyncTask() {
    mWorker = new TaskCallable(this);
    mFuture = new FutureTask<Result>(mWorker) {
      @Override
      protected void done() {
        try {
          // get() does not block here, because done() runs after the future has completed, on the
          // thread that finished or cancelled it.
          postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
          e.printStackTrace();
        } catch (ExecutionException e) {
          // A failure inside doInBackground is rethrown on the pool thread with the original
          // cause, and no result is posted.
          throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        }
      }
    };
  }

  private void postResultIfNotInvoked(Result result) {
    if (!taskInvoked.get()) {
      postResult(result);
    }
  }

  Result postResult(Result result) {
    // what 1 marks a result message and what 2 (publishProgress) a progress message. The task
    // travels with the value so the handler can call back into it.
    Message message = sHandler.obtainMessage(1, new TaskMessage<Result>(this, result));
    message.sendToTarget();
    return result;
  }

  protected abstract Result doInBackground(Params... params);

  protected void onPreExecute() {
  }

  protected void onPostExecute(Result result) {
  }

  protected void onProgressUpdate(Progress... values) {
  }

  /**
   * Sends values to onProgressUpdate on the main thread.
   */
  protected final void publishProgress(Progress... values) {
    sHandler.obtainMessage(2, new TaskMessage<Progress>(this, values)).sendToTarget();
  }

  void finish(Result result) {
    onPostExecute(result);
    // The status becomes FINISHED only after onPostExecute returns.
    mStatus = Status.FINISHED;
  }

  /**
   * Must be called on the main thread, and only once per task.
   */
  public final AsyncTask<Params, Progress, Result> execute(Params... params) {
    if (mStatus != Status.PENDING) {
      // A task that is not PENDING is looked up by status ordinal in TaskStatusOrdinalMap; cases 1
      // and 2 throw, so no task runs twice.
      switch (TaskStatusOrdinalMap.CASE_NUMBERS[mStatus.ordinal()]) {
        case 1:
          throw new IllegalStateException("Cannot execute task: the task is already running.");
        case 2:
          throw new IllegalStateException("Cannot execute task: the task has already been executed "
              + "(a task can be executed only once)");
      }
    }
    mStatus = Status.RUNNING;
    // This runs before the task is submitted, on the thread calling execute.
    onPreExecute();
    // The params are stored on the worker before submission so the pool thread reads them when it
    // calls doInBackground.
    mWorker.params = params;
    sExecutor.execute(mFuture);
    return this;
  }
}
