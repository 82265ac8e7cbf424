/*
 * Handles the server's reply to a collect request by setting the static
 * CollectNewsHelper.resultMessage and helper.collectFlag, then passing both to
 * helper.collectCallback. On success the article is first marked collected in local storage
 * through updateIsCollect with 1, and the flag becomes 1. On failure the flag is 0, so the article
 * is shown as not collected.
 */
package com.solsanix.client.logic;

import android.content.Context;
import android.text.TextUtils;

import com.solsanix.client.model.NewsArticle;

class CollectNewsCallback implements CollectNewsHelper.GetCollectNews
{

	final CollectNewsHelper helper;
	final Context context;
	final NewsArticle article;

	CollectNewsCallback(CollectNewsHelper helper,
			Context context, NewsArticle article)
	{
		this.helper = helper;
		this.context = context;
		this.article = article;
	}

	public void onFailure()
	{
		// resultMessage is static and shared. It is set before the callback so that the callback
		// receives the text just chosen.
		CollectNewsHelper.resultMessage = CollectNewsHelper.COLLECT_NEWS_TRY_AGAIN;
		this.helper.collectFlag = 0;
		this.helper.collectCallback.onCollectResult(this.helper.collectFlag, CollectNewsHelper.resultMessage);
	}

	public void onSuccess(int statusCode, String response)
	{
		// An empty body or the literal "error" counts as failure.
		if (!TextUtils.isEmpty(response) && !response.equals("error"))
		{
			CollectNewsHelper.resultMessage = CollectNewsHelper.COLLECT_NEWS_HAD;
			// The local record is updated before the flag and callback, so a listener that reloads
			// from storage already sees the collected state.
			new NewsArticleHelper(this.context)
					.updateIsCollect(this.article.getArticle_id(), 1,
							this.article);
			this.helper.collectFlag = 1;
			this.helper.collectCallback.onCollectResult(this.helper.collectFlag, CollectNewsHelper.resultMessage);
			return;
		}

		CollectNewsHelper.resultMessage = CollectNewsHelper.COLLECT_NEWS_TRY_AGAIN;
		// Flag 0 reports the article as still uncollected.
		this.helper.collectFlag = 0;
		this.helper.collectCallback.onCollectResult(this.helper.collectFlag, CollectNewsHelper.resultMessage);
	}
}
