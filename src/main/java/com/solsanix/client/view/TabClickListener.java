/*
 * Handles clicks on one tab, bound to its index at construction. It notifies the strip's optional
 * tab listener first, then moves the strip's pager to that index.
 */
package com.solsanix.client.view;

import android.view.View;

class TabClickListener implements View.OnClickListener{
	final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position){
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(strip.tabClickListener!=null){
            strip.tabClickListener.onClick(position);
        }
        strip.pager.setCurrentItem(position);
    }
}
