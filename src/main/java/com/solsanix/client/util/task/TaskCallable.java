/*
 * Runs an AsyncTask's background work: it marks the task invoked, lowers the thread to background
 * priority, then hands doInBackground's result to postResult.
 */
package com.solsanix.client.util.task;

class TaskCallable extends TaskWorker {

  final AsyncTask task;

  TaskCallable(AsyncTask task) {
    super();
    this.task = task;
  }

  @Override
  public Object call() {
    task.taskInvoked.set(true);
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    return task.postResult(task.doInBackground(params));
  }

}
