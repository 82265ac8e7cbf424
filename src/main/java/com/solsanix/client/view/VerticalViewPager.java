/*
 * Wraps a VerticalPagerAdapter in a PagerAdapter bridge so the inherited pager code can drive it,
 * and sets the inherited orientation to vertical. setAdapter keeps one data-set observer
 * registered on the current adapter only and tells an optional listener when the adapter instance
 * changes.
 */
package com.solsanix.client.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * DirectionalViewPager turned vertical, fed by a VerticalPagerAdapter.
 */
public class VerticalViewPager extends DirectionalViewPager {
    private VerticalPagerAdapter verticalAdapter;
    private VerticalPagerDataSetObserver observer;
    private VerticalOnAdapterChangeListener adapterChangeListener;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientation = LinearLayout.VERTICAL;
    }

    public void setAdapter(VerticalPagerAdapter adapter) {
        VerticalPagerAdapter old = verticalAdapter;
        // Unregistered first, so changes in a replaced adapter no longer reach this pager.
        if (old != null) {
            old.unregisterDataSetObserver(observer);
        }
        verticalAdapter = adapter;
        // A new bridge is made on each call; null clears the pager's adapter and registers no
        // observer.
        super.setAdapter(adapter == null ? null : new AdapterBridge(adapter));
        if (adapter != null) {
            // One observer is created lazily and reused for every later adapter.
            if (observer == null) {
                observer = new VerticalPagerDataSetObserver(this);
            }
            adapter.registerDataSetObserver(observer);
        }
        // Setting the same adapter again, or null twice, fires no callback, though the observer is
        // still registered anew.
        if (adapterChangeListener != null && old != adapter) {
            adapterChangeListener.onAdapterChanged(old, adapter);
        }
    }

    void setOnAdapterChangeListener(VerticalOnAdapterChangeListener listener) {
        adapterChangeListener = listener;
    }

    /** Lets the pager drive a VerticalPagerAdapter as a PagerAdapter. */
    static class AdapterBridge extends PagerAdapter {
        /**
         * Each override below except getItemPosition forwards its arguments unchanged to this
         * adapter.
         */
        final VerticalPagerAdapter adapter;

        AdapterBridge(VerticalPagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object item) {
            adapter.destroyItem(container, position, item);
        }

        @Override
        public boolean isViewFromObject(View view, Object item) {
            return adapter.isViewFromObject(view, item);
        }

        /** The vertical adapter cannot tell where an item went, so a change rebuilds every page. */
        @Override
        public int getItemPosition(Object item) {
            return POSITION_NONE;
        }
    }
}
