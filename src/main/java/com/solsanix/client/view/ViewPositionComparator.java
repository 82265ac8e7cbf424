/*
 * Orders pager child views. Non-decor views come first, sorted by ascending position from their
 * DirectionalViewPager layout params, and decor views go last. Every view must carry those layout
 * params, or the cast fails.
 */
package com.solsanix.client.view;

import android.view.View;

import java.util.Comparator;

class ViewPositionComparator implements Comparator<View> {
    public int compare(View lhs, View rhs) {
        DirectionalViewPager.LayoutParams llp = (DirectionalViewPager.LayoutParams) lhs.getLayoutParams();
        DirectionalViewPager.LayoutParams rlp = (DirectionalViewPager.LayoutParams) rhs.getLayoutParams();
        if (llp.isDecor != rlp.isDecor) {
            return llp.isDecor ? 1 : -1;
        }
        // Two views of the same kind, both decor or both not, are ordered by position.
        return llp.position - rlp.position;
    }
}
