/*
 * Handles the server's reply to an uncollect request by setting the static
 * CollectNewsHelper.resultMessage and helper.collectFlag, then passing both to
 * helper.collectCallback. On success the article is first marked uncollected in local storage
 * through updateIsCollect with 0, and the flag becomes 0. On failure the flag stays 1, so the
 * article is shown as still collected.
 */
package com.solsanix.client.logic;

import android.content.Context;
import android.text.TextUtils;

import com.solsanix.client.model.NewsArticle;

class UncollectNewsCallback implements CollectNewsHelper.GetCollectNews
{

	final CollectNewsHelper helper;
	final Context context;
	final NewsArticle article;

	UncollectNewsCallback(CollectNewsHelper helper,
			Context context, NewsArticle article)
	{
		this.helper = helper;
		this.context = context;
		this.article = article;
	}

	public void onFailure()
	{
		CollectNewsHelper.resultMessage = CollectNewsHelper.COLLECT_NEWS_TRY_AGAIN;
		// Flag 1 because the uncollect did not take effect.
		this.helper.collectFlag = 1;
		this.helper.collectCallback.onCollectResult(this.helper.collectFlag, CollectNewsHelper.resultMessage);
	}

	public void onSuccess(int statusCode, String response)
	{
		// An empty body or "error" fails.
		if (!TextUtils.isEmpty(response) && !response.equals("error"))
		{
			CollectNewsHelper.resultMessage = CollectNewsHelper.COLLECT_NEWS_CANCLELED;
			// The local record is updated before the flag and callback are set.
			new NewsArticleHelper(this.context)
					.updateIsCollect(this.article.getArticle_id(), 0,
							this.article);
			this.helper.collectFlag = 0;
			this.helper.collectCallback.onCollectResult(this.helper.collectFlag, CollectNewsHelper.resultMessage);
			return;
		}

		CollectNewsHelper.resultMessage = CollectNewsHelper.COLLECT_NEWS_TRY_AGAIN;
		this.helper.collectFlag = 1;
		this.helper.collectCallback.onCollectResult(this.helper.collectFlag, CollectNewsHelper.resultMessage);
	}
}
