/*
 * Gives a DirectionalViewPager its accessibility behaviour. Events and node info describe it as a
 * standard ViewPager and mark it scrollable only when it has two or more pages. Scroll-forward and
 * scroll-backward actions are offered and carried out only when the pager reports it can move that
 * way. Every decision reads the pager's adapter and currentItem fields directly.
 */
package com.solsanix.client.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

@SuppressLint("NewApi")
class DirectionalViewPagerAccessibilityDelegate extends AccessibilityDelegateCompat {
	final DirectionalViewPager pager;

	DirectionalViewPagerAccessibilityDelegate(DirectionalViewPager pager) {
		this.pager = pager;
	}

	public void onInitializeAccessibilityEvent (View host, AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(host, event);
		// The class name reported is the library ViewPager, not this pager's own class.
		event.setClassName(ViewPager.class.getName());
		AccessibilityRecordCompat recordCompat = AccessibilityEventCompat
				.asRecord(event);
		recordCompat.setScrollable(hasMultiplePages());
		// Only scroll events get item details, and only when an adapter is set. From and to are
		// both the current item, so a scroll reports the one page now shown; for example, page 3
		// of 10 gives count 10, from 3 and to 3.
		if (event.getEventType() == AccessibilityEventCompat.TYPE_VIEW_SCROLLED
				&& pager.adapter != null) {
			recordCompat.setItemCount(pager.adapter.getCount());
			recordCompat.setFromIndex(pager.currentItem);
			recordCompat.setToIndex(pager.currentItem);
		}
	}
	public void onInitializeAccessibilityNodeInfo (View host,
                                                   AccessibilityNodeInfoCompat nodeInfo) {
		super.onInitializeAccessibilityNodeInfo(host, nodeInfo);
		nodeInfo.setClassName(ViewPager.class.getName());
		nodeInfo.setScrollable(hasMultiplePages());
		// Direction 1 is forward and -1 is backward, the same values performAccessibilityAction
		// checks before it moves.
		if (pager.canScrollHorizontally(1)) {
			nodeInfo.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
		}
		if (pager.canScrollHorizontally(-1)) {
			nodeInfo.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
		}
	}
	public boolean performAccessibilityAction (View host, int action,
                                               Bundle args) {
		// An action the base delegate handles wins, and this pager's own handling is skipped.
		if (super.performAccessibilityAction(host, action, args)) {
			return true;
		}
		switch (action) {
		case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
			if (pager.canScrollHorizontally(1)) {
				// The step of one page happens only after the same check that decides whether the
				// action is advertised. If the pager cannot move, the case returns false and
				// nothing changes.
				pager.setCurrentItem(pager.currentItem + 1);
				return true;
			}
		}
		return false;
		case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
			if (pager.canScrollHorizontally(-1)) {
				pager.setCurrentItem(pager.currentItem - 1);
				return true;
			}
		}
		return false;
		}

		return false;
	}
	/**
	 * True only when an adapter is set and it holds at least two items; zero or one item means
	 * there is nothing to scroll.
	 */
	private boolean hasMultiplePages() {
		return pager.adapter != null && pager.adapter.getCount() > 1;
	}
}
