/*
 * Loads news article lists for an article_type, either from the local database or from the remote
 * contents endpoint, and wraps database updates for read, collect, review-count and digg/bury
 * state. getNewsArticleList stores the caller's listener on the instance. Depending on the request
 * mode, it either answers at once from NewsArticleDBHelper or starts an asynchronous GET whose
 * handler is given this helper. The listener and articleList are instance fields, so a later call
 * replaces the listener of an earlier one still in flight. Most update and query methods catch
 * their own exceptions and report them as a returned string or a default value.
 */
package com.solsanix.client.logic;

import android.content.Context;

import com.solsanix.client.db.ColumnOrderDBHelper;
import com.solsanix.client.db.NewsArticleDBHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.solsanix.client.util.http.SyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 新闻内容帮助类
 *
 */
public class NewsArticleHelper {


    //取新闻数据类型
    public final static int LOAD_LOCAL = 0;//默认
    /**
     * Request modes for getNewsArticleList's requestType. Any other value matches no case, so the
     * method returns null and no listener method is called.
     */
    public final static int LOAD_REFRESH = 1;
    public final static int LOAD_MORE = 2;

    //缓存和数据库中被收藏的一条新闻的标签,用来标记为插入到NewsArticle里的是什么类型的NewsArticle
    public final static int NEWS_COLLECT_TYPE = -100;//收藏
    public final static int NEWS_RELATED_TYPE = -101;//相关推荐
    public final static int NEWS_PUSH_TYPE = -102;//推送新闻
    /**
     * Passed as the requestType argument of onSuccess when LOAD_LOCAL is answered straight from
     * the database, so the listener can tell that answer apart.
     */
    public final static int LOAD_LOCAL_CODE = 4360;//优先从数据库中加载数据的标记

    static String localTaskName = "getLocalNewsArticleListTask";

    final byte[] lock = new byte[]{};

    /**
     * Set on every getNewsArticleList call. It may be null, in which case isListenerNull
     * suppresses the success and failure callbacks.
     */
    GetNewsArticleList listener;
    /**
     * Holds the last list read from the database, or null after a load fails for lack of network.
     */
    List<NewsArticle> articleList = null;

    Context context;
    NewsArticleDBHelper newsArticleDBHelper;
    ArticleContentHelper articleContentHelper;
    ColumnOrderDBHelper columnOrderDBHelper;

    /**
     * Each helper instance creates its own database helpers. The static NewsArticleDBHelper calls
     * below, such as getRefreshTime, do not go through this instance.
     */
    public NewsArticleHelper(Context c) {
        context = c;
        newsArticleDBHelper = new NewsArticleDBHelper();
        columnOrderDBHelper = new ColumnOrderDBHelper();
        articleContentHelper = new ArticleContentHelper();
    }

    /**
     * 获取新闻列表数据
     *
     * @param article_type {@link NewsArticleDBHelper}
     * @param requestType  0，本地优先；1，刷新；2，加载更多
     * @param listener     加载完成的监听接口
     */
    public RequestHandle getNewsArticleList(final int article_type, final int requestType, final int lastAutoId, long max_show_time, long max_pub_time, GetNewsArticleList listener) {
        // Stays null unless an HTTP request is started, so the method returns null for a database
        // answer, an offline failure or an unknown requestType.
        RequestHandle request = null;
        //----------------------------------------------------------------------
        this.listener = listener;
        //----------------------------------------------------------------------
        switch (requestType) {
            case LOAD_REFRESH:
                // Refresh goes to the server without consulting the database. min_show_time is the
                // refresh time stored for this article_type, not a value from the caller.
                if (DeviceInfoUtils.checkNet()) {
                    RequestParams params = new RequestParams();
                    params.put("xaid", DeviceInfoUtils.getAndroidId());
                    params.put("udid", AppConfig.getUdid());
                    params.put("sign", AppConfig.getSign());
                    params.put("article_type", article_type);
                    params.put("min_show_time", NewsArticleDBHelper.getRefreshTime(article_type));
                    //如果是local频道，则加上cids参数
                    if (article_type == -1) {
                        params.put("min_pub_time", max_pub_time);
                        MLog.i("getNewsArticleList>>local>>url::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&min_show_time=" + NewsArticleDBHelper.getRefreshTime(article_type) + "&min_pub_time=" + max_pub_time);
                        if (!columnOrderDBHelper.isSelectedAllColumn()) {
                            params.put("cids", columnOrderDBHelper.getSelectedColumnIds(1));
                            MLog.i("getNewsArticleList>>refresh>>url::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&min_show_time=" + NewsArticleDBHelper.getRefreshTime(article_type) + "&min_pub_time=" + max_pub_time + "&cids=" + columnOrderDBHelper.getSelectedColumnIds(1));
                        }
                    } else {
                        MLog.i("getNewsArticleList>>refresh>>url::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&min_show_time=" + NewsArticleDBHelper.getRefreshTime(article_type));
                    }
                    // The request is asynchronous, and the listener was stored before it started,
                    // so the handler can reach it through this helper when the response arrives.
                    request = AsyncHttpRequestClient.get("http://api.newsfeed.example/api/1/contents", params, new NewsArticleRefreshHandler(this, article_type, lastAutoId));
                } else {
                    // Offline: saveUpdateNewsNums records -1 for this type, articleList is
                    // cleared, and onFailure(400) runs synchronously before the method returns
                    // null.
                    NewsArticleDBHelper.saveUpdateNewsNums(article_type, -1L);
                    articleList = null;
                    if (!isListenerNull()) {
                        listener.onFailure(400);
                    }
                }
                break;
            case LOAD_LOCAL:
                // Current time in whole seconds by integer division, for example 5,432 ms becomes
                // 5. Local mode measures remaining rows against now rather than against a caller
                // value.
                long time = Calendar.getInstance(Locale.getDefault()).getTimeInMillis()/ 1000L;
                // When getMoreRemainDataCount reports any row for this type, given that time and
                // the highest auto id, 15 rows come from getRefreshDataList. The result is
                // returned synchronously with LOAD_LOCAL_CODE and the stored refresh time as
                // nextRowTime. Otherwise the code falls back to the same request as refresh, with
                // NewsArticleLocalHandler.
                if (newsArticleDBHelper.getMoreRemainDataCount(article_type, time, newsArticleDBHelper.getMaxAutoIdBy(article_type)) > 0L) {
                    articleList = newsArticleDBHelper.getRefreshDataList(article_type, 0, 0, 15);
                    if (!isListenerNull()) {
                        listener.onSuccess(200, LOAD_LOCAL_CODE, "ok", articleList, NewsArticleDBHelper.getRefreshTime(article_type));
                    }
                } else {
                    if (DeviceInfoUtils.checkNet()) {
                        RequestParams params = new RequestParams();
                        params.put("xaid", DeviceInfoUtils.getAndroidId());
                        params.put("udid", AppConfig.getUdid());
                        params.put("sign", AppConfig.getSign());
                        params.put("article_type", article_type);
                        params.put("min_show_time", NewsArticleDBHelper.getRefreshTime(article_type));
                        //如果是local频道，则加上cids参数
                        if (article_type == -1) {
                            params.put("min_pub_time", max_pub_time);
                            MLog.i("getNewsArticleList>>local>>url::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&min_show_time=" + NewsArticleDBHelper.getRefreshTime(article_type) + "&min_pub_time=" + max_pub_time);
                            if (!columnOrderDBHelper.isSelectedAllColumn()) {
                                params.put("cids", columnOrderDBHelper.getSelectedColumnIds(1));
                                MLog.i("getNewsArticleList>>local>>url::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&min_show_time=" + NewsArticleDBHelper.getRefreshTime(article_type) + "&min_pub_time=" + max_pub_time + "&cids=" + columnOrderDBHelper.getSelectedColumnIds(1));
                            }
                        } else {
                            MLog.i("getNewsArticleList>>local>>url::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&min_show_time=" + NewsArticleDBHelper.getRefreshTime(article_type));
                        }
                        request = AsyncHttpRequestClient.get("http://api.newsfeed.example/api/1/contents", params, new NewsArticleLocalHandler(this, article_type, lastAutoId));
                    } else {
                        // Same offline handling as refresh: -1 is saved, the list is cleared and
                        // onFailure(400) is called.
                        NewsArticleDBHelper.saveUpdateNewsNums(article_type, -1L);
                        articleList = null;
                        if (!isListenerNull()) {
                            listener.onFailure(400);
                        }
                    }
                }
                break;
            case LOAD_MORE:
                // Load more first tries the database against the caller's max_show_time. If rows
                // remain, up to 10 come from getMoreDataList, and the type's stored next show time
                // is passed as nextRowTime.
                if (newsArticleDBHelper.getMoreRemainDataCount(article_type, max_show_time, newsArticleDBHelper.getMaxAutoIdBy(article_type)) > 0L) {
                    articleList = newsArticleDBHelper.getMoreDataList(article_type, max_show_time, 10);
                    if (!isListenerNull()) {
                        listener.onSuccess(200, LOAD_REFRESH, "ok", articleList, NewsArticleDBHelper.getNextShowTime(article_type));
                    }
                } else {
                    if (DeviceInfoUtils.checkNet()) {
                        RequestParams params = new RequestParams();
                        params.put("xaid", DeviceInfoUtils.getAndroidId());
                        params.put("udid", AppConfig.getUdid());
                        params.put("sign", AppConfig.getSign());
                        params.put("article_type", article_type);
                        // The stored next show time is sent when it is positive. Otherwise the
                        // caller's max_show_time is sent. For example, a stored 0 and a caller
                        // value of 1200 send max_show_time=1200.
                        if (NewsArticleDBHelper.getNextShowTime(article_type) > 0L) {
                            params.put("max_show_time", NewsArticleDBHelper.getNextShowTime(article_type));
                            MLog.i("getNewsArticleList>>more>>url1::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&max_show_time=" + NewsArticleDBHelper.getNextShowTime(article_type));
                            //如果是local频道，则加上cids参数
                            if (article_type == -1) {
                                // In this mode max_pub_time keeps its own name, whereas refresh
                                // and local send it as min_pub_time.
                                params.put("max_pub_time", max_pub_time);
                                MLog.i("getNewsArticleList>>local>>url::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&max_show_time=" + NewsArticleDBHelper.getNextShowTime(article_type) + "&max_pub_time=" + max_pub_time);
                                if (!columnOrderDBHelper.isSelectedAllColumn()) {
                                    params.put("cids", columnOrderDBHelper.getSelectedColumnIds(1));
                                    MLog.i("getNewsArticleList>>local>>url::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&max_show_time=" + NewsArticleDBHelper.getNextShowTime(article_type) + "&max_pub_time=" + max_pub_time + "&cids=" + columnOrderDBHelper.getSelectedColumnIds(1));
                                }
                            }
                        } else {
                            params.put("max_show_time", max_show_time);
                            MLog.i("getNewsArticleList>>more>>url2::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&max_show_time=" + max_show_time + "&cids=" + columnOrderDBHelper.getSelectedColumnIds(1));
                            //如果是local频道，则加上cids参数
                            if (article_type == -1) {
                                params.put("max_pub_time", max_pub_time);
                                MLog.i("getNewsArticleList>>local>>url::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&max_show_time=" + max_show_time + "&max_pub_time=" + max_pub_time);
                                if (!columnOrderDBHelper.isSelectedAllColumn()) {
                                    params.put("cids", columnOrderDBHelper.getSelectedColumnIds(1));
                                    MLog.i("getNewsArticleList>>local>>url::", "http://api.newsfeed.example/api/1/contents?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_type=" + article_type + "&max_show_time=" + max_show_time + "&max_pub_time=" + max_pub_time + "&cids=" + columnOrderDBHelper.getSelectedColumnIds(1));
                                }
                            }
                        }
                        // NewsArticleMoreHandler receives the caller's max_show_time, even when
                        // the stored next show time is the value that was sent.
                        request = AsyncHttpRequestClient.get("http://api.newsfeed.example/api/1/contents", params, new NewsArticleMoreHandler(this, article_type, lastAutoId, max_show_time));
                    } else {
                        // Same offline handling as the other modes.
                        NewsArticleDBHelper.saveUpdateNewsNums(article_type, -1L);
                        articleList = null;
                        if (!isListenerNull()) {
                            listener.onFailure(400);
                        }
                    }
                }
                break;
        }
        return request;
    }

    /**
     * Checked before every listener call, so a null listener only skips notification.
     */
    final boolean isListenerNull() {
        return listener == null;
    }

    final boolean isJsonNull(JSONObject object) {
        return object == null;
    }

    /**
     * 获取新闻列表
     */
    public List<NewsArticle> getNewsList(int articleType, long showTime, int lastId, int limit) {
        // A synchronous database query with no network fallback and no exception handling, unlike
        // getNewsArticleList.
        return newsArticleDBHelper.getMoreDataList(articleType, showTime, lastId, limit);
    }

    /**
     * 更新新闻文章
     */
    public void updateNewsArticleByArticleId(NewsArticle newsArticle) {
        // Each call starts a new thread, so this method returns before the write finishes. Any
        // exception stays on that thread, and two quick calls for one article may finish in either
        // order.
        Thread updateThread = new Thread(new ArticleUpdateTask(this, newsArticle));
        updateThread.start();
    }

    /**
     * 更新新闻评论数
     */
    public void updateNewsReviewCount(int article_id, int reviewCount) {
        try {
            // The database helper takes reviewCount first and the id second, the reverse of this
            // method's parameters. Failures are only printed, and the caller gets no signal.
            newsArticleDBHelper.updateReviewCount(reviewCount, article_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新新闻已读未读
     */
    public void updateNewsIsRead(int article_id, int isRead) {
        try {
            // Failures are only printed, and the caller gets no signal.
            newsArticleDBHelper.updateIsRead(article_id, isRead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新新闻是否收藏，如果是收藏，则添加到收藏列表数据
     *
     * @param article_id 新闻ID
     * @param isCollect  0 没收藏，1,收藏
     * @param article    需要添加到收藏列表的新闻数据
     */
    public String updateIsCollect(int article_id, int isCollect, NewsArticle article) {
        // Returns an empty string on success, otherwise the text of the last exception. An insert
        // failure is recorded, but the collect flag is still updated afterwards.
        String error = "";
        try {
            //如果之前没收藏，则插入本地新闻列表
            boolean isExist = newsArticleDBHelper.existNewsByArticleId(article_id);
            // Only a supplied article that is not already stored is inserted, tagged
            // NEWS_COLLECT_TYPE. For a stored article or a null article, only the flag update
            // runs.
            if (article != null && !isExist) {
                try {
                    newsArticleDBHelper.insertOffline(NewsArticleHelper.NEWS_COLLECT_TYPE, article);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    error = ex.toString();
                }
            }
            newsArticleDBHelper.updateIsCollect(article_id, isCollect);
        } catch (Exception e) {
            e.printStackTrace();
            error = e.toString();
        }
        return error;
    }

    /**
     * 更新评论是赞还是踩
     */
    public String updataDiggOrBury(int articleId, boolean isDigg, int count) {
        // isDigg true maps to 1 and false to 2.
        int digOrBury = 1 /* 1：赞，2：踩 */;
        if (isDigg)
            digOrBury = 1;
        else
            digOrBury = 2;
        // Unlike updateIsCollect and cleanCollect, success returns null here rather than an empty
        // string.
        String error = null;
        try {
            newsArticleDBHelper.updateDiggOrBury(articleId, digOrBury, count);
        } catch (Exception e) {
            e.printStackTrace();
            error = e.toString();
        }
        return error;
    }

    /**
     * 清除收藏数据
     */
    public String cleanCollect(int isRepin, int oldIsRepin) {
        // Empty on success, the exception text on failure.
        String success = "";
        try {
            newsArticleDBHelper.cleanCollect(isRepin, oldIsRepin);
        } catch (Exception e) {
            e.printStackTrace();
            success = e.toString();
        }
        return success;
    }

    /**
     * 获取收藏数据列表
     *
     * @param type 收藏文章类型标记,{@link NewsArticleHelper}
     */
    public List<NewsArticle> getCollectDataList(int type) {
        // Catches Throwable, so even an Error leaves a null return, and callers must handle null.
        List<NewsArticle> newsArticleBySQLite = null;
        try {
            newsArticleBySQLite = newsArticleDBHelper.getCollectNewsList(type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return newsArticleBySQLite;
    }

    /**
     * 判断新闻收藏状态
     */
    public boolean getNewsById(int article_id) {
        // Any failure reads as not collected.
        boolean isCollect = false;
        try {
            isCollect = newsArticleDBHelper.getNewsIsCollect(article_id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isCollect;
    }

    /**
     * 新闻是否存在
     */
    public boolean newsArticleIsExist(int articleId) {
        // A lookup failure reads as not existing. Only Exception is caught here, not Throwable as
        // in the collect queries.
        boolean isExist = false;
        try {
            isExist = newsArticleDBHelper.existNewsByArticleId(articleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * 从新闻对象中取出ID放到字符串变量中
     */
    public String getNewsArticleIds(List<NewsArticle> poList) {
        // Builds a comma-separated id list. For ids 5 and 9 the loop yields "5,9," and the last
        // comma is removed, giving "5,9". Null elements are skipped, and a null or empty list
        // returns an empty string.
        StringBuffer articleIds = null;
        if (poList != null) {
            if (poList.size() > 0) {
                articleIds = new StringBuffer();
                for (NewsArticle newsArticle : poList) {
                    if (newsArticle != null)
                        articleIds.append(newsArticle.getArticle_id() + ",");
                }
                articleIds.deleteCharAt(articleIds.lastIndexOf(","));
            }
            if (articleIds != null) {
                return articleIds.toString();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 获取文章相关推荐
     */
    public static String getArticleRelated(int articleId) {
        // The query string is built by plain concatenation with no encoding of the values.
        String url = "http://api.newsfeed.example/api/1/contents/related" + "?xaid=" + DeviceInfoUtils.getAndroidId() + "&udid=" + AppConfig.getUdid() + "&sign=" + AppConfig.getSign() + "&article_id=" + articleId;
        String result = "";
        try {
            // Any exception yields an empty string, so callers cannot tell a failed request from
            // an empty body.
            result = new String(SyncHttpRequestClient.get(url));
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取新闻列表监听器
     *
     */
    public interface GetNewsArticleList {
        /**
         * For database answers, nextRowTime is a show time read from NewsArticleDBHelper, and
         * requestType is LOAD_LOCAL_CODE for a local hit.
         */
        void onSuccess(int status, int requestType, String msg, List<NewsArticle> articleList, long nextRowTime);

        /**
         * The shown offline paths report status 400.
         */
        void onFailure(int status);
    }

}
