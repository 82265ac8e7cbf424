/*
 * Auto-refreshes the news list on resume only when the fragment is visible to the user and
 * refreshChecked is still false, then logs that it did.
 */
package com.solsanix.client.ui.fragment;

import com.solsanix.client.util.MLog;

class ResumeRefreshRunnable implements Runnable {
    final FragmentMainNewsList list;

    ResumeRefreshRunnable(FragmentMainNewsList list) {
        this.list = list;
    }

    @Override
    public void run() {
        if (list.getUserVisibleHint() && !list.refreshChecked) {
            list.autoRefresh();
            MLog.i("onResume:", " getUserVisibleHint == true and isAutoOrPromptRefreshing");
        }
    }
}
