/*
 * Receives news for the list's first load, splitting data to park from data to show at once.
 * Failures only call cancelRequestLater on the list.
 */
package com.solsanix.client.ui.fragment;

import com.solsanix.client.logic.NewsArticleHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.MLog;

import java.util.List;

class LocalNewsCallback implements NewsArticleHelper.GetNewsArticleList {
    final FragmentMainNewsList list;

    LocalNewsCallback(FragmentMainNewsList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(int type, int errorCode, String message, List<NewsArticle> newsList, long lastTime) {
        // LOAD_LOCAL_CODE keeps the local list for later (PendingListRunnable shows it) and does not
        // display it or schedule a refresh.
        if (errorCode == NewsArticleHelper.LOAD_LOCAL_CODE) {
            if (newsList != null) {
                // This replaces any earlier parked list; a null result leaves the previous one in
                // place.
                list.newsArticles = newsList;
            } else {
                MLog.i("FragmentMainNewsList:local:", ">>code:" + errorCode + ">>msg:" + message);
            }
        } else {
            if (newsList != null) {
                list.onNewsLoaded(newsList);
            } else {
                MLog.i("FragmentMainNewsList:local:new:", ">>code:" + errorCode + ">>msg:" + message);
            }
            // Runs whether or not a list arrived, so a null result still schedules the next
            // refresh.
            list.refreshAfterDelay();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        list.cancelRequestLater();
    }
}
