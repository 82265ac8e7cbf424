/*
 * Each run invalidates the RippleView, which schedules a redraw of that view.
 */
package com.solsanix.client.view;

/*动画Runnable*/
class RippleInvalidateRunnable implements Runnable {
    final RippleView view;

    RippleInvalidateRunnable(RippleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
