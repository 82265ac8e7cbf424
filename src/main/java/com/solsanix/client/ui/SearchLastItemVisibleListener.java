package com.solsanix.client.ui;

import com.solsanix.library.pulltorefresh.PullToRefreshBase;

class SearchLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final ActivitySearchNews activity;

	SearchLastItemVisibleListener(ActivitySearchNews activitysearchnews) {
		activity = activitysearchnews;
	}

	@Override
	public void onLastItemVisible() {
		if (!ActivitySearchNews.access$4900(activity, activity.searchInput.getText()
				.toString())) {
			activity.setLoadMore(true);
			ActivitySearchNews.access$4700(activity, false);
		}
	}
}
