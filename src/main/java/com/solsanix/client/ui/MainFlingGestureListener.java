/*
 * Uses flings on the main screen to decide whether the scroll-to-top view shows. Sideways and
 * upward flings hide it. A downward fling shows it only when the first visible item is 10 or more
 * and smaller than at the last fling; the static ActivityMain.lastFirstVisibleItem keeps that
 * position between flings.
 */
package com.solsanix.client.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class MainFlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ActivityMain activity;

    MainFlingGestureListener(final ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean res = true;
        // A sideways fling needs more than 100 px of x travel and less than 150 px of y drift:
        // from (200, 300) to (350, 320) gives 150 and 20, so it counts.
        if (e1.getX() < e2.getX() && Math.abs(e1.getX() - e2.getX()) > 100 && Math.abs(e1.getY() - e2.getY()) < 150) {
            //LeftToRight.
            activity.setViewVisibility(activity.scrollTopView, View.GONE);
        } else if (e1.getX() > e2.getX() && Math.abs(e1.getX() - e2.getX()) > 100 && Math.abs(e1.getY() - e2.getY()) < 150) {
            //RightToLeft.
            activity.setViewVisibility(activity.scrollTopView, View.GONE);
        } else if (e1.getY() < e2.getY()) {
            //TopToBottom.
            if (activity.newsListView != null && activity.newsListView.mListView != null) {
                final int firstVisibleitem = activity.newsListView.mListView.getCurrFirstVisibleItem();
                // Suppose the last fling saw item 40 and this one sees 25: 40 > 25, so the view is
                // shown. At item 8 it is hidden instead.
                if (firstVisibleitem < 10) {
                    activity.setViewVisibility(activity.scrollTopView, View.GONE);
                } else if (ActivityMain.lastFirstVisibleItem > firstVisibleitem) {
                    activity.setViewVisibility(activity.scrollTopView, View.VISIBLE);
                }
                ActivityMain.lastFirstVisibleItem = firstVisibleitem;
            }
        } else if (e1.getY() > e2.getY()) {
            //BottomToTop.
            if (activity.newsListView != null && activity.newsListView.mListView != null) {
                ActivityMain.lastFirstVisibleItem = activity.newsListView.mListView.getCurrFirstVisibleItem();
            }
            activity.setViewVisibility(activity.scrollTopView, View.GONE);
        } else {
            // Only a fling with equal start and end y that fails both sideways tests reaches this
            // point, and it is not consumed.
            res = false;
        }

        return res;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1) {
        // Double taps are consumed with no action.
        return true;
    }

}
