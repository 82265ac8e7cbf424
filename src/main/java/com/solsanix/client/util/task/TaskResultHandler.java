/*
 * Dispatches task messages on the handler's thread: what 1 finishes the task with the first data
 * item, what 2 reports progress with all items, and others are ignored.
 */
package com.solsanix.client.util.task;

import android.os.Handler;
import android.os.Message;

class TaskResultHandler extends Handler {

  @Override
  public void handleMessage(Message msg) {
    TaskMessage taskMessage = (TaskMessage)msg.obj;
    switch (msg.what) {
      case 1:
        taskMessage.task.finish(taskMessage.data[0]);
        break;
      case 2:
        taskMessage.task.onProgressUpdate(taskMessage.data);
        break;
      default:
        break;
    }
  }
}
