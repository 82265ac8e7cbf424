/*
 * Writes each NewsColumn's position in the list and one shared status, both on the object and
 * through the activity's columnOrderDbHelper.
 */
package com.solsanix.client.ui;

import com.solsanix.client.model.NewsColumn;

import java.util.Iterator;
import java.util.List;

class ColumnOrderSaveTask implements Runnable {
    final List list;
    final int status;
    final ActivityColumnOrder activity;

    ColumnOrderSaveTask(final ActivityColumnOrder activity,
                        final List list, final int status) {
        this.activity = activity;
        this.list = list;
        this.status = status;
    }

    @Override
    public void run() {
        // Any exception, including a ClassCastException from an item that is not a NewsColumn, is
        // printed and ends the loop, so columns before it stay updated.
        try {
            Iterator iterator = list.iterator();
            // i follows list order: for [A, B, C], A gets order 0, B gets 1 and C gets 2, each
            // with the same status.
            int i = 0;
            while (iterator.hasNext()) {
                NewsColumn column = (NewsColumn) iterator.next();
                column.setNewsColumnOrderId(i);
                column.setNewsColumnStatus(status);
                activity.columnOrderDbHelper.updateOrderNum(column.getNewsColumnId(), i);
                activity.columnOrderDbHelper.updateOrderStatus(column.getNewsColumnId(), status);
                i++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
