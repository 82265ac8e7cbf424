/*
 * Starts a drag in the grid when an item is long-pressed. Positions 0 and 1 are refused. For any
 * other item it records the cell size and row count, snapshots the cell into a bitmap, vibrates,
 * and asks the grid to start dragging at the raw touch point while the original cell is hidden.
 * Coordinates come from the MotionEvent given at construction, not from the long-click callback.
 */
package com.solsanix.client.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solsanix.client.R;

/**
 * 描述 : 监听Grid的长按点，根据长按点的position判断是否允许拖动，
 * 固定channel上不允许执行View的拖动。
 * 获取被拖动channel的View及其宽/高，将被拖动的View构造成bitmap并开始拖动，使用Vibrator来震动几毫秒
 */

class DragLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyCategorieslDragGrid grid;
    final MotionEvent event;

    DragLongClickListener(MyCategorieslDragGrid grid, MotionEvent event) {
        this.grid = grid;
        this.event = event;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        grid.mOriginPosition = position;
        grid.mDragPosition = position;
        //判断是否允许拖动 position<2的时候，不允许长按拖动
        if (grid.mOriginPosition <= 1) {
            return false;
        }
        // getChildAt indexes only visible children, so the adapter position is shifted by the
        // first visible one; for example, position 7 with first visible 4 gives child 3.
        ViewGroup dragViewGroup = (ViewGroup) grid.getChildAt(grid.mDragPosition - grid.getFirstVisiblePosition());
        TextView mDragTextView = (TextView) dragViewGroup.findViewById(R.id.item_gridview_mycategories_textview);
        //设置为选中状态
        mDragTextView.setSelected(true);
        mDragTextView.setEnabled(false);
        //获取高/宽
        grid.mCellHeight = dragViewGroup.getHeight();
        grid.mCellWidth = dragViewGroup.getWidth();
        //获取整个拖放区域的item数量
        grid.mMoveCount = grid.getCount();
        // The row count is rounded up. With 4 columns, 10 items give 2 rows, remainder 2, so 3
        // rows; 8 items give exactly 2 rows.
        grid.mRows = grid.mMoveCount / grid.mColumns;
        grid.mRowRemainder = grid.mMoveCount % grid.mColumns;

        if (grid.mRowRemainder != 0) {
            grid.mRows++;
        } else {
            grid.mRows = grid.mMoveCount / grid.mColumns;
        }

        if (grid.mDragPosition != AdapterView.INVALID_POSITION) {
            // The offset of the touch inside the cell is the grid's stored window coordinates
            // minus the cell's left and top edges.
            grid.mDragOffsetX = grid.mWindowX - dragViewGroup.getLeft();
            grid.mDragOffsetY = grid.mWindowY - dragViewGroup.getTop();

            // Raw screen coordinates minus the event's local coordinates give the grid's own
            // origin on screen.
            grid.mGridScreenX = (int) (event.getRawX() - x);
            grid.mGridScreenY = (int) (event.getRawY() - y);

            grid.mDragItemView = dragViewGroup;
            // The old cache is dropped first, so the snapshot shows the cell as just changed:
            // selected and disabled.
            dragViewGroup.destroyDrawingCache();
            dragViewGroup.setDrawingCacheEnabled(true);
            // The drawing cache is copied into a separate bitmap that is handed to the drag.
            Bitmap bm = Bitmap.createBitmap(dragViewGroup.getDrawingCache());
            grid.mVibrator.vibrate(50);
            grid.startDrag(bm, (int) event.getRawX(), (int) event.getRawY());
            grid.hideDropItem();
            dragViewGroup.setVisibility(View.INVISIBLE);
            grid.mDropAnimating = false;
            // Stops parents from taking over the move events that follow, so the drag keeps
            // receiving them.
            grid.requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }
}
