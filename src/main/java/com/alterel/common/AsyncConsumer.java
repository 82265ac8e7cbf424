/*
 * Queues non-null products in a FIFO under a lock on that queue and, on the first add, creates and
 * starts a ConsumerThread bound to this instance, notifying on the queue after every offer. The
 * queue and the worker field are the state shared with that thread. Instances come only from
 * Builder, which sets a positive wait time (default 17000 ms) and the callback before build()
 * copies both into final fields.
 */
package com.alterel.common;

import java.util.LinkedList;
import java.util.Queue;

public class AsyncConsumer<E> {
	public static interface ConsumerCallback<E> {
		public void consumeProduct(E product);
	}
	
	/**
	 * Starts as null and is assigned inside addProduct while the queue lock is held, so the null
	 * check and the start cannot interleave between callers.
	 */
	Thread worker = null;
	final Queue<E> products = new LinkedList<E>();
	
	public void addProduct(E product) {
		if (null != product) {
			// Offer, lazy start and notify share one critical section, so a thread waiting on this
			// queue is woken only after the new product is visible in it.
			synchronized (products) {
				products.offer(product);
				if (null == worker) {
					startWorker();
				}
				products.notify();
			}
		}
	}
	
	/**
	 * Reads the size under the same lock as addProduct, so the count reflects completed offers
	 * only.
	 */
	public int peekProductSize() {
		int nSize = 0;
		synchronized(products) {
			nSize = products.size();
		}
		return nSize;
	}
	
	private void startWorker() {
		worker = new ConsumerThread(this);
		worker.start();
	}
	
	public static class Builder<E> {
		/**
		 * 1000 * 17 = 17000 milliseconds unless mWaitTime replaces it.
		 */
		int waitTime = 1000 * 17;
		ConsumerCallback<E> callback = null;
		
		public AsyncConsumer<E> build() {
			return new AsyncConsumer<E>(this);
		}
		
		public Builder<E> mWaitTime(int waitTime) {
			// Zero and negative values throw, so the built consumer always holds a positive wait
			// time.
			if (waitTime <= 0) {
				throw new IllegalArgumentException("The wait time should be positive integer.");
			}
			this.waitTime = waitTime;
			return this;
		}
		
		public Builder<E> mCallback(ConsumerCallback<E> callback) {
			this.callback = callback;
			return this;
		}
	}

	final int waitTime;
	final ConsumerCallback<E> callback;
	AsyncConsumer(Builder<E> builder) {
		waitTime = builder.waitTime;
		callback = builder.callback;
	}
	

}
