/*
 * Shows a tip bar with the count of updated news for mCid, read from the news database. It then
 * schedules HideTipRunnable to hide the bar.
 */
package com.solsanix.client.ui.fragment;

import android.os.Handler;
import android.view.View;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.NewsArticleDBHelper;

class UpdateTipRunnable implements Runnable {
    final FragmentMainNewsList list;

    UpdateTipRunnable(FragmentMainNewsList list) {
        this.list = list;
    }

    @Override
    public void run() {
        long num = NewsArticleDBHelper.getUpdateNewsNums(list.mCid);
        if (list.showNewTip) {
        }
        //根据获取的更新的新闻数量，有无网络等显示不同信息
        if (list.noNetTipLayout != null) {
            // A positive count fills the update format string, for example 5 gives that text with
            // 5. Zero shows the no-update text, and a negative count shows the bad-network text.
            if (num > 0L) {
                list.checkActivityAttached();
                list.noNetTipText.setText(NewsApplication.sAppContext.getResources().getString(R.string.news_update_format, num));
                list.noNetTipLayout.setVisibility(View.VISIBLE);
            } else if (num == 0) {
                list.checkActivityAttached();
                list.noNetTipText.setText(R.string.news_update_zero);
                list.noNetTipLayout.setVisibility(View.VISIBLE);
            } else {
                list.checkActivityAttached();
                list.noNetTipText.setText(R.string.news_update_bad_network);
                list.noNetTipLayout.setVisibility(View.VISIBLE);
            }
            // 两秒后，隐藏新闻更新提示布条
            // The tip is hidden 2000 ms after it is shown; a Handler made here posts to the
            // calling thread's looper.
            new Handler().postDelayed(new HideTipRunnable(this), 2 * 1000);
        }
    }
}
