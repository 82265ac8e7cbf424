/*
 * Opens the article screen for a tapped news row in the sectioned list and reports the click.
 * Header, section and footer clicks are ignored.
 */
package com.solsanix.client.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.ui.ActivityArticleContent;
import com.solsanix.library.pulltorefresh.PullToRefreshPinnedHeaderListView;

class NewsItemClickListener extends PullToRefreshPinnedHeaderListView.OnItemClickListener {
    final FragmentMainNewsList list;

    NewsItemClickListener(FragmentMainNewsList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
        // Items are addressed by section and position, so both go into the intent beside the
        // article, along with the MainPage start code.
        NewsArticle news = (NewsArticle) list.mAdapterNewsList.getItem(section, position);
        if (news != null) {
            Intent intent = new Intent(list.activity, ActivityArticleContent.class);
            intent.putExtra("section", section);
            intent.putExtra("position", position);
            intent.putExtra("newsarticle", news);
            intent.putExtra("START_FROM", ActivityArticleContent.StartFrom.MainPage.getCode());
            // Started from the activity rather than the fragment, so the result for request code 1
            // arrives in the activity's onActivityResult.
            list.activity.startActivityForResult(intent, 1);
            list.reportListTrace(list.mCid, news.getArticle_type(), news.getArticle_id(), (int) list.mAdapterNewsList.getItemId(section, position));
        } else {
            // A null item opens nothing and only calls cancelRequestLater on the list.
            list.cancelRequestLater();
        }
    }

    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, int section, long id) {
    }

    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
    }

    @Override
    public void onFooterClick(AdapterView<?> parent, View view, int section, long id) {
    }
}
