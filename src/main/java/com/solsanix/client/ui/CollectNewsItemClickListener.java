/*
 * Handles taps on the favourites list. In multiple-choice mode a tap toggles the article in the
 * activity's selection, and the action mode is closed once nothing is selected. Otherwise any
 * selection is cleared, the row is unchecked and the article opens in ActivityArticleContent with
 * request code 9. Header, footer and section taps are ignored.
 */
package com.solsanix.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.util.MLog;
import com.solsanix.library.pulltorefresh.PullToRefreshPinnedHeaderListView;

class CollectNewsItemClickListener extends PullToRefreshPinnedHeaderListView.OnItemClickListener {
	final ActivityCollectNewsManager activity;

	CollectNewsItemClickListener(ActivityCollectNewsManager activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderClick(AdapterView<?> l, View v, int position, long id) {
	}

	@Override
	public void onFooterClick(AdapterView<?> l, View v, int position, long id) {
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int section, int position,
			long id) {
		int listId = (int) activity.adapter.getItemId(section, position);
		// Turns the section and item into the ListView's flat position: the list header count plus
		// the item id plus section plus 1. For example, 1 header, section 2 and item id 5 give 1 +
		// 5 + 2 + 1 = 9.
		final int mFlatPosition = ((HeaderViewListAdapter) l.getAdapter())
				.getHeadersCount() + listId + section + 1;
		// Multiple-choice mode is switched on by the long-click listener, which then sends a click
		// through here to select the pressed row.
		if (activity.mListView.getRefreshableView().getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
			NewsArticle article = (NewsArticle) activity.adapter
					.getItem(section, position);
			activity.toggleSelection(article.getArticle_id(), article);
			MLog.i(
					"getCheckedItemPositions:::",
					activity.mListView.getRefreshableView()
							.getCheckedItemPositions().indexOfValue(true) + "");
			// Closing the action mode when the last item is unselected leaves selection mode after
			// the final toggle.
			if (activity.selectedItems != null && activity.selectedItems.size() == 0) {
				if (activity.mActionMode != null)
					activity.mActionMode.finish();
			}
		} else {
			if (activity.selectedItems != null) {
				activity.selectedItems.clear();
			}
			if (activity.mListView != null)
				activity.mListView.getRefreshableView().setItemChecked(mFlatPosition,
						false);
			if (activity.itemClickListener != null) {
				NewsArticle article = (NewsArticle) activity.adapter
						.getItem(section, position);
				if (article != null) {
					final Intent intent = new Intent(activity,
							ActivityArticleContent.class);
					intent.putExtra("section", section);
					intent.putExtra("position", position);
					intent.putExtra("newsarticle", article);
					intent.putExtra("START_FROM",
							ActivityArticleContent.StartFrom.Favorite.getCode());
					// Section and position go along with the article, and the result returns to
					// the activity under request code 9.
					activity.startActivityForResult(intent, 9);
				}
			}
		}
	}

	@Override
	public void onSectionClick(AdapterView<?> l, View v, int section, long id) {
	}

}
