/*
 * Decides whether the column order changed by comparing each adapter's current list with the
 * activity's saved myColumns and moreColumns, then passes that to saveAndFinish.
 */
package com.solsanix.client.ui;

import android.util.Log;

class ColumnOrderChangeCheck implements Runnable {
    int count;
    final ActivityColumnOrder activity;

    ColumnOrderChangeCheck(final ActivityColumnOrder activity) {
        this.activity = activity;
        count = 0;
    }

    @Override
    public void run() {
        Log.i("ActivityColumnOrder", activity.myCategoriesAdapter.getItemList().toString() + "--ActivityColumnOrder");
        if (!ActivityColumnOrder.isSameList(activity.myCategoriesAdapter.getItemList(), activity.myColumns)) {
            count = 1;
        }
        if (!ActivityColumnOrder.isSameList(activity.moreCategoriesAdapter.getItemList(), activity.moreColumns)) {
            count++;
        }
        // count is 0 only when both lists match; one differing list gives 1 and both give 2, and
        // either case passes true.
        activity.saveAndFinish(count != 0);
    }
}
