/*
 * Delayed task that hides the news list's update tip bar and clears its showNewTip flag; with no
 * tip layout, both stay untouched.
 */
package com.solsanix.client.ui.fragment;

import android.view.View;

class HideTipRunnable implements Runnable {
    final UpdateTipRunnable parent;

    HideTipRunnable(UpdateTipRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.list.noNetTipLayout != null) {
            parent.list.noNetTipLayout.setVisibility(View.GONE);
            parent.list.showNewTip = false;
        }
    }
}
