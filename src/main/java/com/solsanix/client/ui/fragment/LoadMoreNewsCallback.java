/*
 * Handles the result of a load-more request for the news list. It appends the results, records how
 * many arrived in moreCount and refreshes the footer.
 */
package com.solsanix.client.ui.fragment;

import com.solsanix.client.logic.NewsArticleHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.MLog;

import java.util.List;

class LoadMoreNewsCallback implements NewsArticleHelper.GetNewsArticleList {
    final FragmentMainNewsList list;

    LoadMoreNewsCallback(FragmentMainNewsList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(int type, int errorCode, String message, List<NewsArticle> newsList, long lastTime) {
        // A null list counts as an empty page: moreCount becomes 0 and the footer still updates.
        // The trace with arguments 3 and 2 is sent on both paths, after the success-only one.
        if (newsList != null) {
            list.onNewsLoaded(newsList);
            list.moreCount =newsList.size();
            list.updateFooter(false);
            list.reportRefreshTrace(list.mCid, 2, 1);
        } else {
            MLog.i("FragmentMainNewsList:more:", ">>code:" + errorCode + ">>msg:" + message);
            list.moreCount = 0;
            list.updateFooter(false);
        }
        list.reportRefreshTrace(list.mCid, 3, 2);
    }

    @Override
    public void onFailure(int errorCode) {
        list.cancelRequestLater();
        list.updateFooter(false);
    }
}
