package com.solsanix.client.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a VerticalViewPager. instantiateItem adds the page's view to the container
 * and returns a key for it; destroyItem removes it again.
 */
public abstract class VerticalPagerAdapter {
    /**
     * notifyDataSetChanged reaches every observer registered here. VerticalViewPager registers one
     * for the adapter it currently holds.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object item);

    /**
     * True when the view is the page whose key instantiateItem returned.
     */
    public abstract boolean isViewFromObject(View view, Object item);

    /** The pager then rebuilds its pages from the adapter. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
