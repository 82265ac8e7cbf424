/*
 * Receives the server result for removing activity.currentArticle from the favourites. The local
 * collect flag is cleared to 0 whatever the outcome. When the server answers "error" or the
 * request fails, the article is also queued in pendingDBHelper. Either way deleteNext is called,
 * so the batch carries on to the next article.
 */
package com.solsanix.client.ui;

import com.solsanix.client.logic.CollectNewsHelper;

class CollectNewsCallback implements CollectNewsHelper.GetCollectNews {
	final ActivityCollectNewsManager activity;

	CollectNewsCallback(ActivityCollectNewsManager activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		// Compared case-insensitively, so "ERROR" also takes the queuing branch.
		if (!result.equalsIgnoreCase("error")) {
			activity.articleDBHelper.updateIsCollect(activity.currentArticle
					.getArticle_id(), 0,
					activity.currentArticle);
		} else {
			activity.articleDBHelper.updateIsCollect(activity.currentArticle
					.getArticle_id(), 0,
					activity.currentArticle);
			activity.pendingDBHelper.insert(
					String.valueOf(activity.currentArticle.getArticle_id()),
					activity.currentArticle.getTitle(), 0);
		}
		activity.deleteNext();
	}

	@Override
	public void onFailure() {
		activity.articleDBHelper.updateIsCollect(
				activity.currentArticle.getArticle_id(),
				0, activity.currentArticle);
		activity.pendingDBHelper.insert(
				String.valueOf(activity.currentArticle.getArticle_id()),
				activity.currentArticle.getTitle(), 0);
		activity.deleteNext();
	}
}
