/*
 * Manages a user's collected (favourite) news. It adds, removes and lists favourites through the
 * favourite endpoint, and records changes locally in the article table and in a pending-sync
 * table. collectNews picks a server request or a local write according to network state and
 * whether a user is stored. synCollectNews replays pending collects; it moves on to pending
 * cancellations only when that list is null, and on to fetching the server list only when that
 * list is null too. Callbacks and the flag live in instance fields that each call overwrites.
 */
package com.solsanix.client.logic;

import android.content.Context;
import android.text.TextUtils;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.NewsArticleDBHelper;
import com.solsanix.client.db.SynCollectDBHelper;
import com.solsanix.client.db.UserInfoDBHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.SynCollect;
import com.solsanix.client.model.UserInfo;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.encrypt.EscapeUnescape;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class CollectNewsHelper {

    /**
     * Resolved from app resources at class load, so NewsApplication.sAppContext must be set before
     * first use.
     */
    public final static  String COLLECT_NEWS_HAD =  NewsApplication.sAppContext.getResources().getString(R.string.collect_news_had);
    public final static  String COLLECT_NEWS_CANCLELED =  NewsApplication.sAppContext.getResources().getString(R.string.collect_news_canceled);
    public final static  String COLLECT_NEWS_TRY_AGAIN = NewsApplication.sAppContext.getResources().getString(R.string.collect_news_try_again);
    /**
     * Static, so the last message is shared by every instance; each local path in collectNews sets
     * it before reporting.
     */
    static String resultMessage;
    GetCollectNews getCallback;
    CollectNews collectCallback;
    SynCollectNewsResult synCallback;
    /**
     * The requested action, where 1 collects and any other value cancels; the local paths
     * overwrite it with the outcome that is reported.
     */
    int collectFlag;

    String pendingMessage = "";

    public interface CollectNews {
        public void onCollectResult(int collectFlag, String collectResultMessage);
    }

    public interface GetCollectNews {
        public void onSuccess(int statusCode, String json);

        public void onFailure();
    }

    public interface SynCollectNewsResult {
        public void onSynCollectSuccess(Boolean bool);
    }

    /**
     * collect news
     */
    public RequestHandle postCollectNews(Context context, String newsId, String newsTitle, GetCollectNews callback) {
        // All three operations share one endpoint and POST; only the act value, here post,
        // differs.
        return getCollectNewsValue(context, "http://api.newsapp.example/api/1/user/favorite", "post", newsId, newsTitle, callback);
    }

    /**
     * cancle collect news
     */
    public RequestHandle postCancleCollectNews(Context context, String newsId, GetCollectNews callback) {
        // act=del with an empty title, so no newstitle parameter is sent.
        return getCollectNewsValue(context, "http://api.newsapp.example/api/1/user/favorite", "del", newsId, "", callback);
    }

    /**
     * get collect news list
     */
    public RequestHandle getCollectNews(Context context, GetCollectNews callback) {
        // act=get with neither newsid nor newstitle, which asks for the whole list.
        return getCollectNewsValue(context, "http://api.newsapp.example/api/1/user/favorite", "get", "", "", callback);
    }

    /**
     * fetch collect news
     */
    public RequestHandle getCollectNewsValue(Context context, String apiUrl, String requestMethod, String newsId, String newsTitle, GetCollectNews callback) {

        // The result is the handle of the POST, or null when no user is logged in or when building
        // the request throws.
        RequestHandle requestHandle = null;
        this.getCallback = callback;
        RequestParams params = new RequestParams();
        params.put("act", requestMethod);
        params.put("xaid", DeviceInfoUtils.getAndroidId());
        params.put("udid", AppConfig.getUdid());
        params.put("sign", AppConfig.getSign());

        // Optional parameters are added only when non-empty, so for example a cancel carries
        // newsid but no newstitle.
        if (!TextUtils.isEmpty(newsId)) {
            params.put("newsid", newsId);
        }
        if (!TextUtils.isEmpty(newsTitle)) {
            params.put("newstitle", EscapeUnescape.escape(newsTitle));

        }


        if (UserInfoDBHelper.isLogined()) {
            try {
                UserInfo user = UserInfoDBHelper.getUser();
                // The user name is escaped in the same way as the title before sending.
                params.put("username", EscapeUnescape.escape(user.getUser_Name()));
                params.put("password", user.getUser_Pwd());
                params.put("type", user.getUser_Platform_Name());
                params.put("uuid", user.getUser_UUID());
                params.put("uid", user.getUser_Id());
                MLog.i("getCollectNewsValue:::", apiUrl);
                requestHandle = AsyncHttpRequestClient.post(apiUrl, params, new CollectNewsResponseHandler(this));
            } catch (Exception e) {
                // The exception is only printed: the handle stays null and no callback runs.
                e.printStackTrace();
            }

        } else {
            // When no one is logged in, onFailure runs synchronously before null is returned.
            this.getCallback.onFailure();
        }
        return requestHandle;
    }


    /**
     * collect news and sync to the server
     */

    public void collectNews(final Context context, final NewsArticle article, final int flag, final CollectNews callback) {
        this.collectCallback = callback;
        this.collectFlag = flag;
        // A null user decides below whether a change can reach the server now, later, or never.
        UserInfo user = UserInfoDBHelper.getUser();
        // Online with a user posts to the server. Offline with a user writes locally and keeps a
        // pending row for later sync. With no user, the change is written locally only.
        if (DeviceInfoUtils.checkNet()) {
            if (user != null) {
                try {
                    if (collectFlag == 1) {
                        postCollectNews(context, String.valueOf(article.getArticle_id()), article.getTitle(), new CollectNewsCallback(this, context, article));

                    } else {
                        postCancleCollectNews(context, String.valueOf(article.getArticle_id()), new UncollectNewsCallback(this, context, article));
                    }
                    // The server path returns early, so the request's callback reports the result
                    // and onCollectResult below is skipped.
                    return; // the reply's callback reports the result

                } catch (Throwable e) {
                    // A throw from the post falls through to the report with the requested flag
                    // and the retry message.
                    resultMessage = COLLECT_NEWS_TRY_AGAIN;
                }
            } else { //local don't sync to server
                try {
                    if (collectFlag == 1) {

                        new NewsArticleHelper(context).updateIsCollect(article.getArticle_id(), 1, article);
                        // Even without a user, a pending row flagged 1 is stored; synCollectNews
                        // only sends such rows once a user is logged in.
                        new SynCollectDBHelper().insert(String.valueOf(article.getArticle_id()), article.getTitle(), 1);
                        collectFlag = 1;
                        resultMessage = COLLECT_NEWS_HAD;

                    } else {

                        new NewsArticleHelper(context).updateIsCollect(article.getArticle_id(), 0, article);
                        // With no user there is nothing to sync, so a cancel simply drops the
                        // pending row.
                        new SynCollectDBHelper().deleteById(String.valueOf(article.getArticle_id()));
                        collectFlag = 0;
                        resultMessage = COLLECT_NEWS_CANCLELED;
                    }

                } catch (Throwable e) {
                    resultMessage = COLLECT_NEWS_TRY_AGAIN;
                }
            }
        } else { //local
            if (user != null) { //local and prepare next sync to server
                try {
                    if (collectFlag == 1) {

                        new NewsArticleHelper(context).updateIsCollect(article.getArticle_id(), 1, article);
                        new SynCollectDBHelper().insert(String.valueOf(article.getArticle_id()), article.getTitle(), 1);
                        collectFlag = 1;
                        resultMessage = COLLECT_NEWS_HAD;

                    } else {

                        new NewsArticleHelper(context).updateIsCollect(article.getArticle_id(), 0, article);
                        // An offline cancel records a row flagged 0 instead of deleting it, which
                        // syncCancelledNews later picks up as a deletion to send.
                        new SynCollectDBHelper().insert(String.valueOf(article.getArticle_id()), article.getTitle(), 0);
                        collectFlag = 0;
                        resultMessage  =  COLLECT_NEWS_CANCLELED;
                    }

                } catch (Throwable e) {

                    resultMessage = COLLECT_NEWS_TRY_AGAIN;
                }

            } else { //just local don't syc to server
                try {
                    if (collectFlag == 1) {

                        new NewsArticleHelper(context).updateIsCollect(article.getArticle_id(), 1, article);
                        new SynCollectDBHelper().insert(String.valueOf(article.getArticle_id()), article.getTitle(), 1);
                        collectFlag = 1;
                        resultMessage = COLLECT_NEWS_HAD;

                    } else {

                        new NewsArticleHelper(context).updateIsCollect(article.getArticle_id(), 0, article);
                        new SynCollectDBHelper().deleteById(String.valueOf(article.getArticle_id()));
                        collectFlag = 0;
                        resultMessage = COLLECT_NEWS_CANCLELED;
                    }

                } catch (Throwable e) {
                    resultMessage = COLLECT_NEWS_TRY_AGAIN;
                }
            }
        }

        // Reached by every local path and by a failed server post. collectFlag is the outcome
        // here, or the requested flag if an exception skipped the assignment.
        collectCallback.onCollectResult(collectFlag, resultMessage);
    }

    /**
     * sync collect news
     */
    public void sysnCollectNews(Context context) {
        // Wires a CollectNewsSyncCallback bound to this helper; any exception is only printed.
        try {
            synCollectNews(context, new CollectNewsSyncCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sync collectNews local to server
     */
    public void synCollectNews(Context context, SynCollectNewsResult callback) {
        // When no user is logged in this does nothing and calls no callback.
        if (UserInfoDBHelper.isLogined()) {
            synCollectedNews(context, callback);
        }
    }

    /**
     * local send collection of data to server
     */
    private void synCollectedNews(Context context, SynCollectNewsResult callback) {

        try {
            final SynCollectDBHelper synCollectDB = new SynCollectDBHelper();
            // Rows flagged 1 are the collects waiting to be sent.
            final List<SynCollect> synCollects = synCollectDB.getCollectNews(1); //get collected item
            if (synCollects != null) {

                // Each pending collect is posted separately with its own callback. An empty but
                // non-null list sends nothing and ends the chain here, and cancellations are
                // reached only when the list is null.
                for (final SynCollect synCollect : synCollects) {
                    if (synCollect != null) {
                        postCollectNews(context, String.valueOf(synCollect.getId()), synCollect.getTitle(), new SynCollectCallback(this, synCollectDB, synCollect, context, callback)); //sync collect news
                    }
                }
            } else {
                syncCancelledNews(context, callback);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * cancel collect news , sync to server
     */


    void syncCancelledNews(Context context, SynCollectNewsResult callback) {
        try {
            final SynCollectDBHelper synCollectDB = new SynCollectDBHelper();
            // Rows flagged 0 are the cancellations waiting to be sent. As above, an empty list
            // ends the chain, and the server list is fetched only when this list is null.
            final List<SynCollect> unSynCollects = synCollectDB.getCollectNews(0);//get uncollect items
            if (unSynCollects != null) {
                for (final SynCollect synCollect : unSynCollects) {
                    if (synCollect != null) {

                        postCancleCollectNews(context, String.valueOf(synCollect.getId()), new CollectDeleteCallback(this, synCollectDB, synCollect, context, callback));
                    }
                }
            } else {
                fetchCollectNews(context, callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    final void fetchCollectNews(Context context, SynCollectNewsResult callback) {
        // Kept in a field because CollectNewsFetchCallback receives only this helper.
        synCallback = callback;
        try {
            getCollectNews(context, new CollectNewsFetchCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void saveCollect(int isCollect, NewsArticle article) {
        // Static, so it writes the article with the given collect flag through NewsArticleDBHelper
        // without needing a helper instance.
        new NewsArticleDBHelper().insertCollect(-100, article, isCollect);
    }


}
