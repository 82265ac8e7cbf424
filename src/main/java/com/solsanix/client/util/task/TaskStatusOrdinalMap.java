/*
 * Maps AsyncTask.Status ordinals to case numbers: RUNNING to 1, FINISHED to 2, and every other
 * status to 0.
 */
package com.solsanix.client.util.task;

class TaskStatusOrdinalMap {

  static final int[] CASE_NUMBERS = new int[AsyncTask.Status.values().length];

  static {
    try {
      CASE_NUMBERS[AsyncTask.Status.RUNNING.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASE_NUMBERS[AsyncTask.Status.FINISHED.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
  }

}
