/*
 * Pressing the keyboard's search action resets to page 1 and runs a fresh search.
 */
package com.solsanix.client.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final ActivitySearchNews activity;

	SearchEditorActionListener(ActivitySearchNews activitysearchnews) {
		activity = activitysearchnews;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.pageIndex = 1;
			activity.search(true);

		}
		// Returns false even after searching, so the action is not reported as consumed.
		return false;
	}
}
