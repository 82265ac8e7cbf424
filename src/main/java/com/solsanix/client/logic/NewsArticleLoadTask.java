/*
 * Turns one article-list response into stored rows and a listener callback. doInBackground parses
 * the JSON, inserts the news into the category's table, reads the rows back through the DB helper
 * and saves the show-time markers. onPostExecute then reports the code, message, list and a time
 * value on the main thread and preloads article content. Results travel through
 * helper.articleList, a field shared by every task on the same helper. Local and refresh work run
 * inside helper.lock, but the "more" path does not.
 */
package com.solsanix.client.logic;

import android.os.AsyncTask;

import com.solsanix.client.db.NewsArticleDBHelper;
import com.solsanix.client.model.NewsArticleJson;
import com.solsanix.client.util.MLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-run state lives in fields because doInBackground and onPostExecute share it; an AsyncTask
 * runs only once, so each response needs a new task.
 */
class NewsArticleLoadTask extends AsyncTask<Object, Integer, Integer> {
	/**
	 * Kept for onPostExecute, which rereads code and msg from it; it stays null when the text
	 * fails to parse.
	 */
	JSONObject responseJson = null;
	NewsArticleJson articleJson = null;
	int cid = 0;
	int requestType = 0;
	int statusCode = 0;
	int code = 0;
	int lastAutoId = 0;
	/**
	 * Read only when exactly six params arrive, as from the more handler; otherwise it stays 0.
	 */
	long showTime;
	/**
	 * Set only by the refresh path, and passed to the listener for result 1.
	 */
	long refreshTime;
	int resultType;
	String responseText = "";

	final NewsArticleHelper helper;

	NewsArticleLoadTask(NewsArticleHelper helper) {
		this.helper = helper;
	}

	/**
	 * params: request type (0 local, 1 refresh, 2 more), response text, cid,
	 * status code, the last auto id and, for "more", the show time.
	 */
	@Override
	protected Integer doInBackground(Object... params) {

		try {
			// Each param is parsed from its toString form; a null entry keeps the field's default,
			// and a non-numeric one throws into the catch below.
			if (params[0] != null) {
				requestType = Integer.parseInt(params[0].toString());
			}
			if (params[1] != null) {
				responseText = params[1].toString();
			}
			if (params[2] != null) {
				cid = Integer.parseInt(params[2].toString());
			}
			if (params[3] != null) {
				statusCode = Integer.parseInt(params[3].toString());
			}
			if (params[4] != null) {
				lastAutoId = Integer.parseInt(params[4].toString());
			}
			if (params.length == 6) {
				if (params[5] != null) {
					showTime = Long.parseLong(params[5].toString());
				}
			}
			switch (requestType) {
			case 0:
				// The lock keeps local and refresh loads on one helper from interleaving, since
				// both replace helper.articleList and write the same category's stored times.
				synchronized (helper.lock) {
					responseJson = new JSONObject(responseText);
					code = responseJson.getInt("code");
					// The raw code is checked before the full parse, and the parsed code is
					// checked again; any miss resets the update count to 0 and clears the list.
					if (code == 1) {
						articleJson = NewsArticleJson
								.parseNewsArticleFromJSON(responseText);
						if (articleJson.getCode() == 1) {
							if (articleJson.getData() != null) {
								helper.articleList = articleJson.getData()
										.getNews();
								// Insert mode 0 serves local and refresh, mode 1 serves more; the
								// returned count, narrowed to int, goes to the read-back query
								// with lastAutoId.
								long insertCount = helper.newsArticleDBHelper
										.insert(helper.articleList, cid, 0);

								// The list sent to the listener is the stored rows read back, not
								// the parsed JSON list.
								helper.articleList = helper.newsArticleDBHelper
										.getRefreshDataList(cid, 0, lastAutoId,
												(int) insertCount);
								// The refresh marker takes the first stored row's show time, while
								// the next marker below takes the server's next_show_time.
								if(helper.articleList!=null)
									NewsArticleDBHelper.saveRefreshShowTime(cid, helper.articleList
											.get(0).getShow_time());
								
								NewsArticleDBHelper.saveNextShowTime(cid,
										articleJson.getData()
												.getNext_show_time());
								
								if(helper.articleList!=null)
										MLog.i(NewsArticleHelper.localTaskName+">>local>>get::", helper.articleList.size()+"");
							} else {
								NewsArticleDBHelper.saveUpdateNewsNums(cid, 0L);
								helper.articleList = null;
							}
						} else {
							NewsArticleDBHelper.saveUpdateNewsNums(cid, 0L);
							helper.articleList = null;
						}
						MLog.i(NewsArticleHelper.localTaskName+">>local>>responseJson>>code::",
								articleJson.getCode() + "");
						MLog.i(NewsArticleHelper.localTaskName+">>local>>responseJson>>msg::",
								articleJson.getMsg() + "");
					} else {
						NewsArticleDBHelper.saveUpdateNewsNums(cid, 0L);
						helper.articleList = null;	
					}
					resultType = 0;
				}
				break;
			case 1:
				synchronized (helper.lock) {
					responseJson = new JSONObject(responseText);
					code = responseJson.getInt("code");
					if (code == 1) {
						articleJson = NewsArticleJson
								.parseNewsArticleFromJSON(responseText);
						if (articleJson.getCode() == 1) {
							if (articleJson.getData() != null) {
								MLog.i(NewsArticleHelper.localTaskName+">>refresh>>responseJson>>next_show_time::",
										articleJson.getData().getNext_show_time() + "");
								// The server's next_show_time is saved as the refresh marker
								// first; the zero case below overwrites it.
								NewsArticleDBHelper.saveRefreshShowTime(cid,articleJson
										.getData().getNext_show_time());
								// a next_show_time of 0 replaces the cached articles of this category
								if (articleJson.getData().getNext_show_time() == 0L)
									helper.newsArticleDBHelper.deleteDateByCid(cid);
								
		
								helper.articleList = articleJson.getData()
										.getNews();
								long insertCount = helper.newsArticleDBHelper
										.insert(helper.articleList, cid, 0);
								
								helper.articleList = helper.newsArticleDBHelper
										.getRefreshDataList(cid, 0, lastAutoId,
												(int) insertCount);
								// Example: with next_show_time 0 and stored rows whose first shows
								// 900 and last 100, the refresh marker becomes 900, the next
								// marker 100 and refreshTime 0; with next_show_time 1500 the
								// markers stay as saved and refreshTime comes from getRefreshTime.
								if (helper.articleList != null && articleJson.getData()
										.getNext_show_time() == 0L) {						
									NewsArticleDBHelper.saveRefreshShowTime(cid, helper.articleList
											.get(0).getShow_time());
									NewsArticleDBHelper.saveNextShowTime(cid, helper.articleList
											.get(helper.articleList.size() - 1)
											.getShow_time());
									refreshTime = 0L;
								} else {
									refreshTime = NewsArticleDBHelper.getRefreshTime(cid);
								}
								if(helper.articleList!=null)
									MLog.i(NewsArticleHelper.localTaskName+">>refresh>>get::", helper.articleList.size()+"");
								} else {
								NewsArticleDBHelper.saveUpdateNewsNums(cid, 0L);
								helper.articleList = null;
							}
						} else {
							NewsArticleDBHelper.saveUpdateNewsNums(cid, 0L);
							helper.articleList = null;
						}
						MLog.i(NewsArticleHelper.localTaskName+">>refresh>>responseJson>>code::",
								articleJson.getCode() + "");
						MLog.i(NewsArticleHelper.localTaskName+">>refresh>>responseJson>>msg::",
								articleJson.getMsg() + "");
					} else {
						NewsArticleDBHelper.saveUpdateNewsNums(cid, 0L);
						helper.articleList = null;	
					}
					resultType = 1;
				}
				break;
			case 2:
				// Runs outside helper.lock, so it can overlap a local or refresh load on the same
				// helper.
				responseJson = new JSONObject(responseText);
				if (responseJson.getInt("code") == 1) {
					articleJson = NewsArticleJson
							.parseNewsArticleFromJSON(responseText);
					if (articleJson.getCode() == 1) {
						if (articleJson.getData() != null) {
							helper.articleList = articleJson.getData()
									.getNews();
							long insertCount = helper.newsArticleDBHelper
									.insert(helper.articleList, cid, 1);
							MLog.i(NewsArticleHelper.localTaskName+">>more>>getMoreDataList::",
									" pCid:" + cid+" pShowTime:" + showTime+" pAutoId:"
											+ helper.newsArticleDBHelper.getMaxAutoIdBy(cid)+" _insertCount:"
											+ insertCount);
							// Rows are read back from the given show time, using the category's
							// current largest auto id rather than lastAutoId.
							helper.articleList = helper.newsArticleDBHelper
									.getMoreDataList(cid, showTime,
											helper.newsArticleDBHelper
													.getMaxAutoIdBy(cid),
											(int) insertCount);
							NewsArticleDBHelper.saveNextShowTime(cid, articleJson
									.getData().getNext_show_time());
							if(helper.articleList!=null)
								MLog.i(NewsArticleHelper.localTaskName+">>more>>get::", helper.articleList.size()+"");
						} 
						else {
							// Unlike the other two paths, a failed more response leaves the stored
							// update count untouched.
							helper.articleList = null;
						}
					} else {
						helper.articleList = null;
					}
					MLog.i(NewsArticleHelper.localTaskName+">>more>>responseJson>>code::",
							articleJson.getCode() + "");
					MLog.i(NewsArticleHelper.localTaskName+">>more>>responseJson>>msg::",
							articleJson.getMsg() + "");
				} else {
					helper.articleList = null;					
				}
				resultType = 2;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// an error still answers the request it was, with no list
			helper.articleList = null;
			resultType = requestType;
		}

		return resultType;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		try {
			// The time handed to the listener differs by type: stored refresh time for local, the
			// refreshTime field for refresh, stored next show time for more.
			switch (result) {
			case 0:
				if (!helper.isListenerNull() && !helper.isJsonNull(responseJson)) {
					helper.listener.onSuccess(statusCode,
							responseJson.getInt("code"),
							responseJson.getString("msg"), helper.articleList,
							NewsArticleDBHelper.getRefreshTime(cid));
					// Preloading follows the callback and receives the ids of the same list the
					// listener got.
					helper.articleContentHelper.preloadArticleContent(cid,helper.getNewsArticleIds(helper.articleList));
				}
				break;
			case 1:
				if (!helper.isListenerNull() && !helper.isJsonNull(responseJson)) {
					helper.listener.onSuccess(statusCode,
							responseJson.getInt("code"),
							responseJson.getString("msg"), helper.articleList,
							refreshTime);
					helper.articleContentHelper.preloadArticleContent(cid,helper.getNewsArticleIds(helper.articleList));
				}
				break;
			case 2:
				if (!helper.isListenerNull() && !helper.isJsonNull(responseJson)) {
					helper.listener.onSuccess(statusCode,
							responseJson.getInt("code"),
							responseJson.getString("msg"), helper.articleList,
							NewsArticleDBHelper.getNextShowTime(cid));
					helper.articleContentHelper.preloadArticleContent(cid,helper.getNewsArticleIds(helper.articleList));
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			// Reached when code or msg is missing from the response; the listener and the preload
			// are then skipped.
			e.printStackTrace();
		}
	}
}
