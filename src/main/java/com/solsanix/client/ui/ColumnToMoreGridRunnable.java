package com.solsanix.client.ui;

import android.view.View;
import android.widget.ImageView;

import com.solsanix.client.model.NewsColumn;

/**
 * Runs once a column has been tapped in the "my" grid: flies the copy to the end of the
 * "more" grid, drops it from the source adapter and saves the other list's order.
 */
class ColumnToMoreGridRunnable implements Runnable {
    final ImageView imageView;
    final int[] location;
    final NewsColumn column;
    final int position;
    final ActivityColumnOrder activity;

    ColumnToMoreGridRunnable(final ActivityColumnOrder activity,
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
        try {
            int[] targetLocation = new int[2];
            // The target is the last visible child of the destination grid, so the item lands
            // after whatever is currently shown there.
            View targetView = activity.moreCategoriesGrid.getChildAt(activity.moreCategoriesGrid.getLastVisiblePosition());
            targetView.getLocationInWindow(targetLocation);
            activity.animateDragItem(imageView, location, targetLocation, column,
                    activity.myCategoriesGrid);
            // Marks the position for removal; the actual removal happens later, when the drag
            // animation ends.
            activity.myCategoriesAdapter.setRemove(position);
            if (activity.moreCategoriesAdapter.getItemList() != null) {
                // Status 0 is written for every column in the "more" list, renumbering their order
                // from zero.
                activity.saveColumnsAsync(activity.moreCategoriesAdapter.getItemList(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
