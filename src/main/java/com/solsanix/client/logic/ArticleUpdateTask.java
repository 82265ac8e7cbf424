/*
 * Runnable that writes one article back to the database by its article id, through the DB helper
 * held by the given NewsArticleHelper, on whichever thread runs it.
 */
package com.solsanix.client.logic;

import com.solsanix.client.model.NewsArticle;

class ArticleUpdateTask implements Runnable {

	final NewsArticleHelper newsArticleHelper;
	final NewsArticle article;
	
	ArticleUpdateTask(NewsArticleHelper newsArticleHelper,NewsArticle article) {
		this.newsArticleHelper = newsArticleHelper;
		this.article = article;
	}
	
	@Override
	public void run() {
		newsArticleHelper.newsArticleDBHelper.updateNewsArticleByArticleId(article);
	}
}
