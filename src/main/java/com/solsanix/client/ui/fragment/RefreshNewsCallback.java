/*
 * Handles a refresh of newer news. It may reset the list, shows the results and sends one of two
 * trace reports depending on needsRefresh. Every success schedules the next refresh, while
 * failures only call cancelRequestLater.
 */
package com.solsanix.client.ui.fragment;

import com.solsanix.client.logic.NewsArticleHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.MLog;

import java.util.List;

class RefreshNewsCallback implements NewsArticleHelper.GetNewsArticleList {

    final FragmentMainNewsList list;

    RefreshNewsCallback(FragmentMainNewsList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(int type, int errorCode, String message, List<NewsArticle> newsList, long lastTime) {
        if (newsList != null) {
            //lastTime为0时，清空列表并记录最后一条新闻的显示时间
            if (lastTime == 0) {
                if (list.mAdapterNewsList != null)
                    list.mAdapterNewsList.ClearDataFromNewsList();
                // With lastTime 0 the list is replaced, and the last item's show time becomes the
                // next anchor; an empty list keeps the old one.
                if (!newsList.isEmpty())
                    list.lastShowTime = newsList.get(newsList.size() - 1).getShow_time();
            }
            // While needsRefresh is set, results are shown only if the list still has an activity;
            // otherwise they are always shown.
            if (list.needsRefresh) {
                if (list.showNewTip == false) {

                }
                if (list.activity != null) {
                    list.onNewsLoaded(newsList);
                }
            } else {
                list.onNewsLoaded(newsList);
            }
        } else {
            // 当出现异常时关闭刷新控件的刷新动画
            list.mListView.onRefreshComplete();
            MLog.i("FragmentMainNewsList:refresh:", ">>code:" + errorCode + ">>msg:" + message);
        }
        // needsRefresh is consumed here, so only the first success after it is set reports 2 and
        // 1; later ones report 3 and 1.
        if (list.needsRefresh) {
            list.needsRefresh = false;
            list.reportRefreshTrace(list.mCid, 2, 1);
        } else {
            list.reportRefreshTrace(list.mCid, 3, 1);
        }
        // Runs even when the list is null, so an empty response keeps the refresh cycle going.
        list.refreshAfterDelay();
    }

    @Override
    public void onFailure(int errorCode) {
        list.cancelRequestLater();
    }
}
