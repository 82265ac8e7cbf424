package com.alterel.common;

class ConsumerThread extends Thread {
	final AsyncConsumer consumer;
	
	ConsumerThread(AsyncConsumer consumer ){
		this.consumer = consumer;
	}
	
	@Override
	public void run() {
		// Takes one product per pass while holding the products lock. If nothing arrives within
		// waitTime, the thread is interrupted or the callback throws, it clears consumer.worker and
		// ends, so the next product starts a new worker.
		for (;;) {
			Object o = null;
			do {
				synchronized (consumer.products) {
					if (!consumer.products.isEmpty()) {
						o = consumer.products.poll();

					} else {
						try {
							consumer.products.wait(consumer.waitTime);
							if (!consumer.products.isEmpty()) {
								o = consumer.products.poll();
							} else {
								consumer.worker = null;
								return;
							}
						} catch (InterruptedException e) {
							consumer.worker = null;
							return;
						}
					}
				}
			} while (false);

			// The callback runs outside the lock, so producers can keep adding while a product is
			// handled.
			if (consumer.callback != null) {
				try {
					consumer.callback.consumeProduct(o);
				} catch (RuntimeException e) {
					synchronized (consumer.products) {
						consumer.worker = null;
					}
					throw e;
				}
			}
		}
	}
}
