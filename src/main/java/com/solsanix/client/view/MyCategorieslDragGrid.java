/*
 * Grid of news categories that the user reorders by dragging. startDrag floats an enlarged bitmap
 * copy of an item in its own WindowManager window. Move events then move that window and animate
 * the items between the origin slot and the slot under the finger. On release or cancel, the
 * window is removed, the adapter is told to show the drop item, the move is reported to the
 * tracer, and a background runnable updates the stored order. The adapter must be an
 * AdapterMyCategoriesDrag holding NewsColumn items, because both are cast without checks.
 */
package com.solsanix.client.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alterel.report.BaseTracerImpl;
import com.solsanix.client.adapter.AdapterMyCategoriesDrag;
import com.solsanix.client.db.ColumnOrderDBHelper;
import com.solsanix.client.model.NewsColumn;
import com.solsanix.client.util.WindowWH;

public class MyCategorieslDragGrid extends GridView {

    /**
     * Floating ImageView that exists only while dragging; while it is null, onTouchEvent skips all
     * drag handling.
     */
    private View mDragView = null;
    protected ViewGroup mDragItemView = null;
    private WindowManager mWindowManager = null;
    /**
     * Created by startDrag and reused by onDrag for each move.
     */
    private WindowManager.LayoutParams mWindowParams = null;

    int mMoveCount;
    private int mMoveIndex;
    int mGridScreenX;
    /**
     * 开始拖拽的position
     */
    int mOriginPosition;
    /**
     * 手指抬起的position
     */
    int mDropPosition;
    ColumnOrderDBHelper mColumnOrderDBHelper;
    int mGridScreenY;
    int mLastMovePosition;
    /**
     * Column count that OnMove uses to decide whether two positions share a row.
     */
    int mColumns = 3;

    /**
     * Distance from the touch point to the dragged item's corner, subtracted from raw coordinates
     * so the floating copy keeps its grip point.
     */
    int mDragOffsetX;
    int mDragOffsetY;
    public int mDragPosition;
    public int mDownX;
    public int mDownY;
    public int mWindowX;
    public int mWindowY;
    /**
     * While true, move events update the floating window but start no new item shifts.
     */
    boolean mDropAnimating = false;
    /**
     * Cell size that OnMove divides the spacing by, so animation deltas are fractions of a cell.
     */
    int mCellWidth;
    int mCellHeight;
    protected int mRows;
    int mRowRemainder;

    public static final int NOT_DROP_MAXVALUES = 1;
    public MyCategorieslDragGrid(Context context) {
        super(context);
        init(context);
    }


    public MyCategorieslDragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCategorieslDragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    /**
     * Field initializers run before this body, so the 15 dip horizontal spacing is converted to
     * pixels here.
     */
    public void init(Context context) {
        mVibrator = (Vibrator) context
                .getSystemService(context.VIBRATOR_SERVICE);
        mHorizontalSpacing = WindowWH.dip2px(context, mHorizontalSpacing);
        mColumnOrderDBHelper = new ColumnOrderDBHelper();

    }

    Vibrator mVibrator;
    /**
     * 放大比例
     */
    private double mScale = 1.2;
    private int mHorizontalSpacing = 15;
    private int mVerticalSpacing = 15;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On each touch down, the down point is recorded and a new long-click listener is built
        // with this down event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();
            mWindowX = (int) ev.getX();
            mWindowY = (int) ev.getY();

            setOnItemLongClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling runs only while a floating copy exists and the drag position is valid;
        // super.onTouchEvent still receives every event.
        if (mDragView != null && mDragPosition != AdapterView.INVALID_POSITION) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = (int) ev.getX();
                    mDownY = (int) ev.getY();
                    mWindowX = (int) ev.getX();
                    mWindowY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:

                    onDrag(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                    if (!mDropAnimating) {
                        OnMove(x, y);
                    }
                    if(pointToPosition(x,y) !=-1){

                    }
                    break;

                // The floating window is removed before the drop target is shown, the move is
                // reported, and the order update is started. A cancelled drag ends the same way.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    removeDragView();
                    showDropTarget(x,y);
                    reportCategoryMove();
                    startScrollThread();
                    requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void onDrag(int x, int y, int rawX, int rawY) {
        if (mDragView != null) {
            // The window is positioned in screen space with TOP|LEFT gravity, so it uses raw
            // coordinates minus the grab offsets; alpha 0.6 keeps it see-through while moving.
            mWindowParams.alpha = 0.6f;
            mWindowParams.x = rawX - mDragOffsetX;
            mWindowParams.y = rawY - mDragOffsetY;
            mWindowManager.updateViewLayout(mDragView, mWindowParams);    //更新Touch事件后gridview子View的坐标
        }
    }
    private void showDropTarget(int x,int y) {

        // pointToPosition returns INVALID_POSITION when the finger lifts outside any item;
        // notifyDataSetChanged makes the adapter redraw with its drop-item flag set.
        mDropPosition = pointToPosition(x, y);
        AdapterMyCategoriesDrag adapterMyCategories = (AdapterMyCategoriesDrag) getAdapter();
        adapterMyCategories.setShowDropItem(true);
        adapterMyCategories.notifyDataSetChanged();
    }
    public void setOnItemLongClickListener(MotionEvent event) {
        // Replaces the grid's item long-click listener on each call.
        setOnItemLongClickListener(new DragLongClickListener(this,event));
    }

    /**
     * 创建wm参数，获取到的截图bitmap和点击坐标值
     */
    public void startDrag(Bitmap bm, int x, int y) {
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowParams.x = x - mDragOffsetX;
        mWindowParams.y = y - mDragOffsetY;

        // mScale enlarges the copy; a 100x50 bitmap becomes a 120x60 window.
        mWindowParams.width = (int) (mScale * bm.getWidth());
        mWindowParams.height = (int) (mScale * bm.getHeight());

        // NOT_TOUCHABLE lets touches pass through the floating window to the grid, which keeps
        // receiving move and up events; NOT_FOCUSABLE leaves focus with the app window.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bm);
        mWindowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // The window stays on screen until removeDragView removes it.
        mWindowManager.addView(iv, mWindowParams);
        mDragView = iv;
    }

    /**
     * remove overlap windows
     */
    private void removeDragView() {
        if (mDragView != null) {
            mWindowManager.removeView(mDragView);
            mDragView = null;
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置不滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    /*
     * 隐藏掉拖拽的item
     */
    final void hideDropItem() {
        // Only clears the adapter's flag set by showDropTarget; unlike showDropTarget, it does not
        // notify the adapter.
        AdapterMyCategoriesDrag adapterMyCategories=(AdapterMyCategoriesDrag)getAdapter();
        adapterMyCategories.setShowDropItem(false);
    }
    public Animation getMoveAnimation(float deltaX, float deltaY) {
        // Deltas are fractions of the view's own size, so 1.0 moves one view width; fillAfter
        // holds the end position after the 300 ms run.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, deltaX, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, deltaY);
        anim.setFillAfter(true);
        anim.setDuration(300);
        return anim;
    }
    public void OnMove(int x, int y) {
        int dropPosition = pointToPosition(x, y);
        //   拖拽图标放在自己的位置上
        if ((dropPosition <= 1) || (dropPosition == AdapterView.INVALID_POSITION)
				|| (dropPosition ==mDragPosition)
                ) {
            return;
        }
        mDropPosition =dropPosition;
		// The drag position is reset to the origin on every move, so delta always counts from the
		// starting slot, not from the last slot hovered.
		if (mDragPosition != mOriginPosition) {
			mDragPosition = mOriginPosition;
		}
        int newPosition = mDropPosition;
        int delta = 0;
        if (mDragPosition == mOriginPosition || mDragPosition != newPosition) {
            delta = newPosition - mDragPosition;
        }
            if (delta != 0) {
                int number = Math.abs(delta);
                // The dragged item's own cell is hidden while its floating copy is shown.
                if (newPosition != mDragPosition) {
                    ((ViewGroup) getChildAt(mDragPosition)).setVisibility(View.INVISIBLE);
                    float deltaX;
                    // One cell plus one spacing, as a fraction of the cell: spacing 30 px and cell
                    // 150 px give 1.2; the negative values move left and up.
                    float deltaLeft = (float) mHorizontalSpacing / mCellWidth + 1;
                    float deltaRight = -((float) mHorizontalSpacing / mCellWidth + 1);
                    float deltaY = 0;
                    float deltaTop = (float) mVerticalSpacing / mCellHeight + 1;
                    float deltaBottom = -((float) mVerticalSpacing / mCellHeight + 1);
                    // Example with 3 columns, origin 4 and drop 7: item 5 moves one cell left;
                    // item 6 starts a row (6 % 3 == 0), so it moves two cells right and one row up
                    // to the end of the row above; item 7 moves left.
                    for (int j = 0; j < number; j++) {
                        if (delta > 0) {
                            //gridView再向右移动
                            mMoveIndex = mDragPosition + j + 1;
                            deltaX = deltaRight;
                            deltaY = 0;
                            if (mDragPosition / mColumns != mMoveIndex / mColumns) {
                                if ((mMoveIndex ) % 3 == 0) {
                                    deltaX = deltaLeft * 2;
                                    deltaY = deltaBottom;
                                }
                            }
                        } else {
                            //左移动
                            mMoveIndex = mDragPosition - j - 1;
                            // Example with origin 7 and drop 4: item 6 moves right; item 5 ends a
                            // row ((5 + 1) % 3 == 0), so it moves two cells left and one row down;
                            // item 4 moves right.
                            deltaX = deltaLeft;
                            deltaY = 0;
                            if (mDragPosition / mColumns != mMoveIndex / mColumns) {
                                if ((mMoveIndex + 1) % 3 == 0) {
                                    deltaX = deltaRight * 2;
                                    deltaY = deltaTop;
                                }
                            }
                        }
                        // Child views are indexed from the first visible position, so the adapter
                        // position is converted.
                        ViewGroup moveView = (ViewGroup) (getChildAt(mMoveIndex - getFirstVisiblePosition()));
                        Animation moveAnimation = getMoveAnimation(deltaX, deltaY);
                        moveView.startAnimation(moveAnimation);
                        // Keeps the toString of the animation that moves the item landing on the
                        // drop slot; each moved item gets its own DragAnimationListener.
                        if (mMoveIndex == mDropPosition) {
                            mAnimationTag = moveAnimation.toString();
                        }
                        moveAnimation.setAnimationListener(new DragAnimationListener(this));
                    }
                }
            }
    }

    //拖拽item记录的动画id
    String mAnimationTag;

    private void startScrollThread() {
        // Each drop starts a new thread, so the order update runs off the UI thread.
        new Thread(new DragOrderUpdateRunnable(this)).start();
    }

    private void reportCategoryMove() {
        // The item comes from the down point, which is the dragged item at its original slot;
        // categto is the mDropPosition set by showDropTarget, which runs just before this.
        int itemPos = pointToPosition(mDownX, mDownY);
        if (itemPos != AdapterView.INVALID_POSITION) {
            NewsColumn column = (NewsColumn) getAdapter().getItem(itemPos);
            int cid = column.getNewsColumnId();
            new BaseTracerImpl("solsanix_category").setV("cid", cid).setV("categfrom", itemPos).setV("fstatus", 1).setV("categto", mDropPosition).setV("tstatus", 1)
                    .report();
        }
    }
}
