/*
 * When the end of the result list scrolls into view, the next page of the current query is loaded,
 * unless cannotLoadMore rejects the text in the search box.
 */
package com.solsanix.client.ui;

import com.solsanix.library.pulltorefresh.PullToRefreshBase;

class SearchLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final ActivitySearchNews activity;

	SearchLastItemVisibleListener(ActivitySearchNews activitysearchnews) {
		activity = activitysearchnews;
	}

	@Override
	public void onLastItemVisible() {
		if (!activity.cannotLoadMore(activity.searchInput.getText()
				.toString())) {
			// The load-more flag is set before search(false) starts the request.
			activity.setLoadMore(true);
			activity.search(false);
		}
	}
}
