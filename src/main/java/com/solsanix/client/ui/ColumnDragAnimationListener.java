/*
 * Cleans up after a column's flying copy finishes moving between the two grids of
 * ActivityColumnOrder. It sets the activity's shared animating flag at start and clears it at end,
 * and at end updates both adapters.
 */
package com.solsanix.client.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.solsanix.client.view.MyCategorieslDragGrid;

class ColumnDragAnimationListener implements Animation.AnimationListener {
    final View view;
    final ViewGroup container;
    final GridView gridView;
    final ActivityColumnOrder activity;

    ColumnDragAnimationListener(final ActivityColumnOrder activity,
                                final ViewGroup container,
                                final View view, final GridView gridView) {
        this.activity = activity;
        this.container = container;
        this.view = view;
        this.gridView = gridView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.removeView(view);
        // In the shown runnables the grid given to animateDragItem is the one the column left, and
        // that grid's adapter gets setRemove(position). Here the other adapter is made visible and
        // redrawn, then remove() runs on the source adapter.
        if (gridView instanceof MyCategorieslDragGrid) {
            activity.moreCategoriesAdapter.setVisible(true);
            activity.moreCategoriesAdapter.notifyDataSetChanged();
            activity.myCategoriesAdapter.remove();
        } else {
            activity.myCategoriesAdapter.setVisible(true);
            activity.myCategoriesAdapter.notifyDataSetChanged();
            activity.moreCategoriesAdapter.remove();
        }

        // The flag is cleared only here, so it stays true for the whole animation, and
        // onAnimationRepeat leaves it alone.
        activity.animating = false;
    }
}
