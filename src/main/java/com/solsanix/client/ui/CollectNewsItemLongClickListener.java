/*
 * Starts selection mode on the favourites list. A long press on an item while the list is in
 * single-choice mode switches it to multiple choice and starts a support action mode with the
 * activity as the callback. It then clicks the same flat position so the click listener selects
 * the pressed item. Long presses on headers, footers and sections are not consumed.
 */
package com.solsanix.client.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.solsanix.library.pulltorefresh.PullToRefreshPinnedHeaderListView;

class CollectNewsItemLongClickListener extends PullToRefreshPinnedHeaderListView.OnItemLongClickListener {
	final ActivityCollectNewsManager activity;

	CollectNewsItemLongClickListener(ActivityCollectNewsManager activity) {
		this.activity = activity;
	}

	@Override
	public boolean onHeaderLongClick(AdapterView<?> l, View v, int position,
			long id) {
		return false;
	}

	@Override
	public boolean onFooterLongClick(AdapterView<?> l, View v, int position,
			long id) {
		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> l, View v, int section,
			int position, long id) {
		// Already in multiple choice, a long press does nothing, but it still returns true so no
		// plain click follows.
		if (activity.mListView.getRefreshableView().getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
			activity.mListView.getRefreshableView().setChoiceMode(
					ListView.CHOICE_MODE_MULTIPLE);
			if (activity.mActionMode == null) {
				// A new action mode is started only if none is active, so repeated long presses
				// never stack action modes.
				activity.mActionMode = activity.startSupportActionMode(activity);
			}
			int listId = (int) activity.adapter.getItemId(section, position);
			// Same flat-position formula as the click listener; both must match so that the click
			// lands on the pressed row.
			final int mFlatPosition = ((HeaderViewListAdapter) l.getAdapter())
					.getHeadersCount() + listId + section + 1;
			activity.mListView.getRefreshableView().performItemClick(v,
					mFlatPosition, id);
		}
		return true;
	}

	@Override
	public boolean onSectionLongClick(AdapterView<?> l, View v, int section,
			long id) {
		return false;
	}

}
