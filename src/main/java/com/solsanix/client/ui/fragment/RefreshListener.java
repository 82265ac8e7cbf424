/*
 * Starts a pull-to-refresh load of newer news after stamping the refresh header with the current
 * time.
 */
package com.solsanix.client.ui.fragment;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.library.pinnedheaderlistview.PinnedHeaderListView;
import com.solsanix.library.pulltorefresh.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedHeaderListView> {
    final FragmentMainNewsList list;

    RefreshListener(FragmentMainNewsList list) {
        this.list = list;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
        // 获取当前系统时间，展示出来
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        String date = format.format(new Date());
        list.checkActivityAttached();
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(String.format(NewsApplication.sAppContext.getResources().getString(R.string.pull_to_refresh_release_label), date));
        // The request starts after the label update, so the header already shows the new time
        // while loading.
        list.loadNewerPage();
    }
}
