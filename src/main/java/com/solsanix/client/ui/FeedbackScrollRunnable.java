/*
 * Scrolls the reply list to its last row: with 5 rows it selects index 4.
 */
package com.solsanix.client.ui;

class FeedbackScrollRunnable implements Runnable {
    final ActivityFeedback activity;

    FeedbackScrollRunnable(final ActivityFeedback activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.replyListView.setSelection(activity.replyListView.getAdapter().getCount() -
                1);
    }
}
