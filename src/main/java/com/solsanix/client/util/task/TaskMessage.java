/*
 * Carries a task and its data array inside a handler Message.
 */
package com.solsanix.client.util.task;

class TaskMessage<Data> {

  final AsyncTask task;
  final Data[] data;

  TaskMessage(AsyncTask task, Data... data) {
    this.task = task;
    this.data = data;
  }

}
