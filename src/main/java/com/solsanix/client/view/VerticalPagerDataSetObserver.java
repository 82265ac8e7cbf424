/*
 * Sends both change and invalidation notifications from an adapter to the VerticalViewPager's
 * dataSetChanged, treating the two alike.
 */
package com.solsanix.client.view;

import android.database.DataSetObserver;

class VerticalPagerDataSetObserver extends DataSetObserver {
	final VerticalViewPager pager;

	VerticalPagerDataSetObserver(VerticalViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onChanged() {
		pager.dataSetChanged();
	}

	@Override
	public void onInvalidated() {
		pager.dataSetChanged();
	}
}
