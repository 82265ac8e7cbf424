package com.solsanix.client.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The Class ViewHolder.
 */
public final class AdapterBase$ViewHolder {

    /**
     * Instantiates a new view holder.
     */
    protected AdapterBase$ViewHolder() {
    }

    /**
     * Gets the view from tag.
     * 
     * @param <T> the generic type
     * @param view the view
     * @param viewId the view id
     * @return the child view
     */
    @SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int viewId) {
        // The row's tag holds the id-to-view cache, so rows using this helper must not use setTag
        // for anything else.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if (childView == null) {
            // A missing id caches null and retries the lookup on each call.
            childView = view.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        // Unchecked cast: a wrong T fails only where the caller uses the result.
        return (T) childView;
    }

}
