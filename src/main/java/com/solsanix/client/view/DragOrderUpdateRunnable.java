/*
 * Saves the adapter's current item order. Each column gets its list index as its order id and a
 * status of 1, both on the object and through the grid's database helper. Any exception is printed
 * and ends the loop, so earlier items keep their updates and later ones are left as they were.
 */
package com.solsanix.client.view;

import com.solsanix.client.adapter.AdapterMyCategoriesDrag;
import com.solsanix.client.model.NewsColumn;

import java.util.List;

class DragOrderUpdateRunnable implements Runnable {

    final MyCategorieslDragGrid grid;

    DragOrderUpdateRunnable(MyCategorieslDragGrid grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        try {
            List<NewsColumn> channelList = ((AdapterMyCategoriesDrag) grid
                    .getAdapter()).getItemList();
            int size = channelList.size();
            // The order number is the list index; for example, the third item gets 2.
            for (int sort = 0; sort < size; sort++) {
                NewsColumn newsColumn = channelList.get(sort);
                newsColumn.setNewsColumnOrderId(sort);
                newsColumn.setNewsColumnStatus(1);
                grid.mColumnOrderDBHelper.updateOrderNum(newsColumn.getNewsColumnId(), sort);
                grid.mColumnOrderDBHelper.updateOrderStatus(newsColumn.getNewsColumnId(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
