package com.solsanix.client.util.task;

/**
 * Pairs a task with the values sent to the handler: a result or progress values.
 */
class TaskMessage<Data> {

  final AsyncTask task;
  final Data[] data;

  TaskMessage(AsyncTask paramAsyncTask, Data... paramVarArgs) {
    this.task = paramAsyncTask;
    this.data = paramVarArgs;
  }

}
