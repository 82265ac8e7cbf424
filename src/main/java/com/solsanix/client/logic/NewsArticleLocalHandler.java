/*
 * Handles the reply to a local article-list request for one category. A non-empty body is handed
 * to a new NewsArticleLoadTask of type 0. An empty body or an exception sets the update count to
 * 0, clears the shared list and reports success with code 0, an empty message and the stored
 * refresh time. A network failure stores -1 as the update count and reports onFailure.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.db.NewsArticleDBHelper;
import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class NewsArticleLocalHandler extends AsyncHttpResponseHandler {

	final NewsArticleHelper newsArticleHelper;
	final int cid;
	final int lastAutoId;
	NewsArticleLocalHandler(NewsArticleHelper newsArticleHelper, int cid, int lastAutoId) {
		this.newsArticleHelper = newsArticleHelper;
		this.cid = cid;
		this.lastAutoId = lastAutoId;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String mResponse = new String(responseBody);
			if(!TextUtils.isEmpty(mResponse)){
				MLog.i("getNewsArticleList>>local>>:", " cid:"+cid+" response:"+mResponse);
				// Argument order must match doInBackground: type, text, cid, status code, last
				// auto id; five arguments mean no show time is read.
				new NewsArticleLoadTask(newsArticleHelper).execute(0,mResponse,cid,statusCode,lastAutoId);
			}
			else{
				NewsArticleDBHelper.saveUpdateNewsNums(cid, 0L);
				newsArticleHelper.articleList = null;
				// The listener is optional, so every report is guarded by the null check.
				if(!newsArticleHelper.isListenerNull())
					newsArticleHelper.listener.onSuccess(statusCode, 0, "", newsArticleHelper.articleList,NewsArticleDBHelper.getRefreshTime(cid));
			}
		} catch (Exception e) {
			e.printStackTrace();
			NewsArticleDBHelper.saveUpdateNewsNums(cid, 0L);
			newsArticleHelper.articleList = null;
			if(!newsArticleHelper.isListenerNull())
				newsArticleHelper.listener.onSuccess(statusCode, 0, "", newsArticleHelper.articleList,NewsArticleDBHelper.getRefreshTime(cid));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// -1 marks a network failure, set apart from the 0 written when the reply is empty or
		// cannot be handled.
		NewsArticleDBHelper.saveUpdateNewsNums(cid, -1L);
		newsArticleHelper.articleList = null;
		if(!newsArticleHelper.isListenerNull())
			newsArticleHelper.listener.onFailure(statusCode);
	}
}
