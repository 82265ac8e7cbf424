/*
 * Triggers paging when the last row becomes visible. The footer's text serves as a busy flag:
 * while it shows loading text, no second request starts.
 */
package com.solsanix.client.ui.fragment;

import com.solsanix.library.pulltorefresh.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FragmentMainNewsList list;

    LoadMoreListener(FragmentMainNewsList list) {
        this.list = list;
    }

    @Override
    public void onLastItemVisible() {
        if (FragmentMainNewsList.isLoadingText(list.mGetMoreTextView.getText().toString()) == false) {
            list.mIsNext = true;
            list.loadMorePage();
        } else {
        }
    }
}
