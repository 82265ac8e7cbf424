/*
 * Reads the window position of the last visible cell in the my grid and animates the tapped copy
 * from location to that cell. It then marks the source position for removal and saves the my list.
 */
package com.solsanix.client.ui;

import android.view.View;
import android.widget.ImageView;

import com.solsanix.client.model.NewsColumn;

/**
 * Mirror of ColumnToMoreGridRunnable for the opposite direction, from the "more" grid into the
 * "my" grid, with no exception guard here.
 */
class ColumnToMyGridRunnable implements Runnable {
    final ImageView imageView;
    final int[] location;
    final NewsColumn column;
    final int position;
    final ActivityColumnOrder activity;

    ColumnToMyGridRunnable(final ActivityColumnOrder activity,
                                final ImageView imageView,
                                final int[] location,
                                final NewsColumn column,
                                final int position) {
        this.activity = activity;
        this.imageView = imageView;
        this.location = location;
        this.column = column;
        this.position = position;
    }

    @Override
    public void run() {
        int[] targetLocation = new int[2];
        // getChildAt takes an index among the grid's attached children, and the last visible
        // position is used as that index; the landing point is that cell's top-left corner in
        // window coordinates.
        View targetView = activity.myCategoriesGrid.getChildAt(activity.myCategoriesGrid.getLastVisiblePosition());
        targetView.getLocationInWindow(targetLocation);
        activity.animateDragItem(imageView, location, targetLocation, column,
                activity.moreCategoriesGrid);
        // ColumnDragAnimationListener calls remove() on this same adapter when the animation ends.
        activity.moreCategoriesAdapter.setRemove(position);
        if (activity.myCategoriesAdapter.getItemList() != null) {
            // The my list is saved with status 1, while ColumnToMoreGridRunnable saves the more
            // list with 0.
            activity.saveColumnsAsync(activity.myCategoriesAdapter.getItemList(), 1);
        }
    }
}
