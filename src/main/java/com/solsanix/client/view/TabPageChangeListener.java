/*
 * Mirrors a ViewPager's scrolling onto a PagerSlidingTabStrip. On each scroll it stores the
 * current position and fraction, scrolls the tab row, redraws, and passes the callback on to the
 * strip's optional delegate listener. When scrolling settles, it snaps the tabs to the pager's
 * current item.
 */
package com.solsanix.client.view;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener{
	final PagerSlidingTabStrip strip ;

    TabPageChangeListener(PagerSlidingTabStrip strip){
        this.strip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.positionOffset = positionOffset;
        try {
            // The pixel offset is the scroll fraction times the width of the current tab; for
            // example, 0.5 of a 200 px tab gives 100. If this fails, for example when no tab
            // exists at that index, the error is printed and the redraw still happens.
            strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
        } catch (Exception e){
             e.printStackTrace();
        }
        strip.invalidate();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // An offset of 0 aligns the tab row on the current tab once scrolling has stopped.
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }
}
