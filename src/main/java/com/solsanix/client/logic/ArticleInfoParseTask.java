/*
 * Parses an article-info JSON body in the background and, on the UI thread, merges the result into
 * the helper's existing newsArticle, then reports it and stores it. doInBackground takes the raw
 * body and status, keeps the parsed ArticleInfoJson and article in fields, and returns 0, 1 or 2.
 * onPostExecute uses those fields to choose the callback. On result 1 it copies selected fields
 * onto helper.newsArticle instead of replacing it, calls onSuccess with that object, and then
 * updates the database row by article id.
 */
package com.solsanix.client.logic;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solsanix.client.model.ArticleInfoJson;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.MLog;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleInfoParseTask extends AsyncTask<Object, Integer, Integer> {

	JSONObject jsonObject = null;
	int code = 0;
	ArticleInfoJson articleInfoJson = null;
	String rawJson = "";
	NewsArticle article = null;
	/**
	 * Echoed unchanged to every callback, whatever the parse result.
	 */
	int statusCode = 0;

	final ArticleInfoHelper helper;

	ArticleInfoParseTask(ArticleInfoHelper helper) {
		this.helper = helper;
	}

	// Result: 0 = failure, 1 = info parsed, 2 = server returned an error message
	protected Integer doInBackground(Object[] params) {
		// Stays 0 for null or empty params, which gives onFailure with infoResourceText.
		Integer result = Integer.valueOf(0);
		if ((params != null) && (params.length > 0)) {
			// Params are positional: [0] raw body, [1] status code. The status is parsed outside
			// the try, so a non-numeric value is not caught there.
			this.rawJson = params[0].toString();
			this.statusCode = Integer.parseInt(params[1].toString());
			if (TextUtils.isEmpty(this.rawJson)) {
				result = Integer.valueOf(0);
			} else {
				try {
					this.jsonObject = new JSONObject(this.rawJson);
					// A missing "code" or a body that is not JSON throws and ends as result 0 in
					// the catch.
					this.code = this.jsonObject.getInt("code");
					if (this.code == 1) {
						// The body is parsed again by the model, while jsonObject is kept so that
						// "msg" can be read later.
						this.articleInfoJson = ArticleInfoJson
								.parseArticleInfoFromJSON(this.rawJson);
						if (this.articleInfoJson.getCode() == 1) {
							if (this.articleInfoJson.getData() != null) {
								if (this.articleInfoJson.getData() != null) {
									this.article = articleInfoJson.getData();
									result = Integer.valueOf(1);
								} else {
									result = Integer.valueOf(0);
								}
							} else {
								// Data missing with code 1 gives result 2. Without "msg", the
								// failure carries the default text.
								result = Integer.valueOf(2);
							}
						} else {
							result = Integer.valueOf(2);
						}
					} else {
						result = Integer.valueOf(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = Integer.valueOf(0);
				}
			}
		}

		return result;
	}

	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		switch (result.intValue()) {
		case 0:
			MLog.i("getNewsArticleInfoTask:2:",
					ArticleInfoHelper.infoResourceText);
			this.helper.callback.onFailure(this.statusCode,
					ArticleInfoHelper.infoResourceText);
			break;
		case 1:
			if (this.article != null) {
				MLog.i("getNewsArticleInfoTask:1:",
						this.articleInfoJson.getMsg());
				// Only the fields set below are copied. Every other field of helper.newsArticle,
				// including the article id used by the database update, keeps its earlier value.
				this.helper.newsArticle.setBan_review(this.article
						.getBan_review());
				this.helper.newsArticle.setReview_count(this.article
						.getReview_count());
				this.helper.newsArticle
						.setSource(this.article.getSource());
				this.helper.newsArticle.setPub_time(this.article
						.getPub_time());
				this.helper.newsArticle.setTitle(this.article
						.getTitle());
				this.helper.newsArticle.setFlag(this.article
						.getFlag());
				this.helper.newsArticle.setTag_id(this.article
						.getTag_id());
				this.helper.newsArticle
						.setDisplay_title(this.article
								.getDisplay_title());
				this.helper.newsArticle
						.setArticle_url(this.article
								.getArticle_url());
				this.helper.newsArticle.setSource_url(this.article
						.getSource_url());
				this.helper.newsArticle.setShare_url(this.article
						.getShare_url());
				this.helper.newsArticle
						.setDigg_count(this.article
								.getDigg_count());
				this.helper.newsArticle
						.setBury_count(this.article
								.getBury_count());
				this.helper.newsArticle.setIs_bury(this.article
						.getIs_bury());
				this.helper.newsArticle.setIs_digg(this.article
						.getIs_digg());
				this.helper.newsArticle.setIs_repin(this.article
						.getIs_repin());
				// The listener receives the merged object before it is written to the database.
				this.helper.callback.onSuccess(this.statusCode,
						this.helper.newsArticle);
				// The row to update is found by the article id already on helper.newsArticle.
				this.helper.newsArticleDB.updateNewsArticleByArticleId(this.helper.newsArticle);
			}
			
			break;
		case 2:
			// A missing "msg" gives the failure the default text.
			try {
				MLog.i("getNewsArticleInfoTask:3:",
						this.jsonObject.getString("msg"));
				this.helper.callback.onFailure(this.statusCode,
						this.jsonObject.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
				this.helper.callback.onFailure(this.statusCode,
						ArticleInfoHelper.infoResourceText);
			}
		}
	}
}
