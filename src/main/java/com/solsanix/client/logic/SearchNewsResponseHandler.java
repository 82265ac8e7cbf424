/*
 * Parses a search response and always answers through the helper's listener: onFailure for a
 * failed request, onSuccess in every other case. The article list is passed only when the parsed
 * code is 1 and both data and news are present. Otherwise the list is null, with the server's code
 * and message when parsing succeeded, or code 0 and an empty message when it did not.
 */
package com.solsanix.client.logic;

import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.NewsArticleJson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

class SearchNewsResponseHandler extends AsyncHttpResponseHandler {

	final SearchNewsHelper searchNewsHelper;
	
	SearchNewsResponseHandler(SearchNewsHelper searchNewsHelper) {
		this.searchNewsHelper = searchNewsHelper;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		searchNewsHelper.listener.onFailure(statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (responseBody != null) {
			try {
				String mResponse = new String(responseBody);
				List<NewsArticle> articleList;
				NewsArticleJson articleJson = null;
					articleJson = NewsArticleJson
							.parseNewsArticleFromJSON(mResponse);
					// A null parse result is treated like an empty body, reported as code 0 with
					// an empty message.
					if (articleJson != null) {
						// When code is 1 but data or news is missing, the listener still receives
						// code 1 and the message, with a null list.
						if (articleJson.getCode() == 1) {
							if (articleJson.getData() != null) {
								if (articleJson.getData().getNews() != null) {
									articleList = articleJson.getData()
											.getNews();
									searchNewsHelper.listener.onSuccess(statusCode,
											articleJson.getCode(),
											articleJson.getMsg(), articleList);
								} else {
									searchNewsHelper.listener.onSuccess(statusCode,
											articleJson.getCode(),
											articleJson.getMsg(), null);
								}
							} else {
								searchNewsHelper.listener.onSuccess(statusCode,
										articleJson.getCode(),
										articleJson.getMsg(), null);
							}
						} else {
							searchNewsHelper.listener.onSuccess(statusCode,
									articleJson.getCode(),
									articleJson.getMsg(), null);
						}
					} else {
						searchNewsHelper.listener.onSuccess(statusCode, 0, "", null);
					}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception while decoding or parsing is reported as a success with code 0
				// rather than as a failure.
				searchNewsHelper.listener.onSuccess(statusCode, 0, "", null);
			}
		} else {
			searchNewsHelper.listener.onSuccess(statusCode, 0, "", null);
		}
	}
}
