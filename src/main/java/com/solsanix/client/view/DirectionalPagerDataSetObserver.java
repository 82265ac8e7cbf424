/*
 * Sends both data-set callbacks, change and invalidation, from an adapter to the pager passed in
 * at construction, so each one ends in the same dataSetChanged call.
 */
package com.solsanix.client.view;

import android.database.DataSetObserver;

class DirectionalPagerDataSetObserver extends DataSetObserver {
    final DirectionalViewPager pager;

    DirectionalPagerDataSetObserver(DirectionalViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onChanged() {
            pager.dataSetChanged();
        }

        /**
         * An invalidation is handled exactly like a change; the pager gets no way to tell the two
         * apart.
         */
        @Override
        public void onInvalidated() {
            pager.dataSetChanged();
        }
}
