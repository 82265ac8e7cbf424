/*
 * Jumps the news list back to its first row, hides the scroll-to-top view and reports event (6,
 * 0).
 */
package com.solsanix.client.ui;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener {
    final ActivityMain activity;

    ScrollTopClickListener(final ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.scrollTopView.getVisibility() == View.VISIBLE) {
            activity.scrollTopView.setVisibility(View.GONE);
        }
        // The scroll and the report happen only when the inner list exists; the view is hidden
        // either way.
        if (activity.newsListView.mListView != null) {
            activity.newsListView.mListView.getRefreshableView().setSelection(0);
            activity.reportEvent(6, 0);
        }
    }
}
