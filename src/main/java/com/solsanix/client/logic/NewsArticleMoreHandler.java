/*
 * Handles the reply to a "more" article-list request for one category. A non-empty body starts a
 * type 2 NewsArticleLoadTask that also carries the page's show time. An empty body or an exception
 * clears the shared list and reports success with code 0 and the stored next show time, without
 * touching the update count. A network failure still stores -1 and reports onFailure.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.db.NewsArticleDBHelper;
import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class NewsArticleMoreHandler extends AsyncHttpResponseHandler {

	final NewsArticleHelper newsArticleHelper;
	final int cid;
	final int lastAutoId;
	final long showTime;
	NewsArticleMoreHandler(NewsArticleHelper newsArticleHelper, int cid, int lastAutoId, long showTime) {
		this.newsArticleHelper = newsArticleHelper;
		this.cid = cid;
		this.lastAutoId = lastAutoId;
		this.showTime = showTime;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String mResponse = new String(responseBody);
			if(!TextUtils.isEmpty(mResponse)){
				MLog.i("getNewsArticleList>>more>>:", " cid:"+cid+" response:"+mResponse);
				// The sixth argument makes params.length 6, the only case in which the task reads
				// showTime.
				new NewsArticleLoadTask(newsArticleHelper).execute(2,mResponse,cid,statusCode,lastAutoId,showTime);	
			}	
			else{
				// The empty case reports the next show time, matching what a processed more
				// response hands the listener.
				newsArticleHelper.articleList = null;
				if(!newsArticleHelper.isListenerNull())
					newsArticleHelper.listener.onSuccess(statusCode, 0, "", newsArticleHelper.articleList,NewsArticleDBHelper.getNextShowTime(cid));		
			}
		} catch (Exception e) {
			e.printStackTrace();
			newsArticleHelper.articleList = null;
			if(!newsArticleHelper.isListenerNull())
				newsArticleHelper.listener.onSuccess(statusCode, 0, "", newsArticleHelper.articleList,NewsArticleDBHelper.getNextShowTime(cid));		
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Failure writes -1 even though the success paths of more never write an update count.
		NewsArticleDBHelper.saveUpdateNewsNums(cid, -1L);
		newsArticleHelper.articleList = null;
		if(!newsArticleHelper.isListenerNull())
			newsArticleHelper.listener.onFailure(statusCode);
	}
}
