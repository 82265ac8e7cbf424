/*
 * Callable base holding the params array that subclasses read in call().
 */
package com.solsanix.client.util.task;

import java.util.concurrent.Callable;

abstract class TaskWorker<Params, Result> implements Callable<Result> {
  Params[] params;
}
