/*
 * Stores the hot keys fetched for the search screen and then shows them. Any non-200 status or
 * failure stores an empty list instead, so hotKeys is never left at a stale value and showHotKeys
 * always runs.
 */
package com.solsanix.client.ui;

import com.solsanix.client.logic.SerachHotKeyHelper;
import com.solsanix.client.model.SerachHotKey;

import java.util.ArrayList;
import java.util.List;

class SearchHotKeysCallback implements SerachHotKeyHelper.GetSearchKeys {
	final ActivitySearchNews activity;

	SearchHotKeysCallback(ActivitySearchNews activitysearchnews) {
		activity = activitysearchnews;
	}

	@Override
	public void onSuccess(int statusCode, List<SerachHotKey> keys) {
		if (statusCode == 200) {
			activity.hotKeys = keys;
		} else {
			activity.hotKeys = new ArrayList<SerachHotKey>();
		}
		activity.showHotKeys();
	}

	@Override
	public void onFailure(int statusCode) {
		activity.hotKeys = new ArrayList<SerachHotKey>();
		activity.showHotKeys();
	}

}
