/*
 * Receives one page of search results. isLoadMore, fixed when the callback is created, tells
 * appendResults whether to add the articles to the list or replace it.
 */
package com.solsanix.client.ui;

import com.solsanix.client.R;
import com.solsanix.client.logic.SearchNewsHelper;
import com.solsanix.client.model.NewsArticle;

import java.util.List;

class SearchNewsCallback implements SearchNewsHelper.GetSearchNews {
	final boolean isLoadMore;
	final ActivitySearchNews activity;

	SearchNewsCallback(ActivitySearchNews activitysearchnews,
			boolean loadMore) {
		activity = activitysearchnews;
		isLoadMore = loadMore;
	}

	@Override
	public void onSuccess(int statusCode, int pagecount, String message,
			List<NewsArticle> articles) {
		if (statusCode == 200) {
			// The page advances only on status 200, so after an error the same page is requested
			// again.
			activity.pageIndex++;
			activity.appendResults(isLoadMore, articles);
		} else {
			// Non-200 responses show the server's message, while a failed request shows the fixed
			// connection-timeout text whatever the status.
			activity.showError(message);
		}
	}

	@Override
	public void onFailure(int statusCode) {
		activity.showError(activity.getResources().getString(
				R.string.error_connection_timeout));
	}

}
