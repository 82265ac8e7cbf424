/*
 * Each hot-key view carries one of these with its key. A tap puts the key's title in the search
 * box, marks the search as a hot-key search and runs a fresh search from page 1.
 */
package com.solsanix.client.ui;

import android.view.View;

import com.solsanix.client.model.SerachHotKey;

class HotKeyClickListener implements View.OnClickListener {
	final ActivitySearchNews activity;
	final SerachHotKey hotKey;

	HotKeyClickListener(ActivitySearchNews activitysearchnews,
			SerachHotKey serachhotkey) {
		activity = activitysearchnews;
		hotKey = serachhotkey;
	}

	@Override
	public void onClick(View v) {
		activity.isHotKeySearch = true;
		activity.searchInput.setText((new StringBuilder()).append(hotKey.getTitle().toString())
				.toString());
		// Reset before search(true) so the new query starts at the first page.
		activity.pageIndex = 1;
		activity.search(true);
	}

}
