package com.solsanix.client.util.task;

/**
 * Maps RUNNING to 1 and FINISHED to 2. Any other status stays 0.
 */
class TaskStatusOrdinalMap {

  static final int[] $SwitchMap$com$solsanix$client$util$task$AsyncTask$Status = new int[AsyncTask.Status.values().length];

  static {
    try {
      $SwitchMap$com$solsanix$client$util$task$AsyncTask$Status[AsyncTask.Status.RUNNING.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$solsanix$client$util$task$AsyncTask$Status[AsyncTask.Status.FINISHED.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
  }

}
