/*
 * Ends the pull-to-refresh animation and shows a short network-error toast. It touches no list
 * data, so existing rows stay visible.
 */
package com.solsanix.client.ui.fragment;

import android.widget.Toast;

import com.solsanix.client.R;

class RefreshFailureRunnable implements Runnable {
    final FragmentMainNewsList list;

    RefreshFailureRunnable(FragmentMainNewsList list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.mListView.onRefreshComplete();
        Toast.makeText(list.activity, R.string.get_news_network_error, Toast.LENGTH_SHORT).show();
    }
}
