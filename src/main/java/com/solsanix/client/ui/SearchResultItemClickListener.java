/*
 * Opens a tapped search result in ActivityArticleContent, marked as started from search, with
 * request code 33.
 */
package com.solsanix.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solsanix.client.model.NewsArticle;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final ActivitySearchNews activity;

	SearchResultItemClickListener(ActivitySearchNews activitysearchnews) {
		activity = activitysearchnews;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		NewsArticle newsArticle = (NewsArticle) activity.searchAdapter
				.getItem(position - 1);
		if (newsArticle != null) {
			Intent intent = new Intent(activity, ActivityArticleContent.class);
			intent.putExtra("newsarticle", newsArticle);
			intent.putExtra("START_FROM",
					ActivityArticleContent.StartFrom.Search.getCode());
			activity.startActivityForResult(intent, 33);
		}
	}
}
