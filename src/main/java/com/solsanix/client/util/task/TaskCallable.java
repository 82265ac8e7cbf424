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
    // 10 is Android's background thread priority, so this work gives way to the UI thread.
    android.os.Process.setThreadPriority(10);
    return task.postResult(task.doInBackground(params));
  }

}
