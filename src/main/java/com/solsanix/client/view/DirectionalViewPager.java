/*
 * Places a PagerAdapter's pages one page size apart along one axis and moves between them by
 * scrolling the whole view. populate keeps ItemInfo records for the current page, its neighbours
 * and any page still marked scrolling, creating and destroying pages through the adapter, and
 * stamps each child's LayoutParams.position, which onLayout turns into an offset. A drag is
 * clamped to the neighbours. On release a page is picked from fling velocity or the nearest half,
 * and the Scroller settles there. When the Scroller ends, computeScroll calls completeScroll to
 * release pages kept for the animation. Decor children are not pages: they take their own size and
 * are shifted to cancel scrolling.
 */
package com.solsanix.client.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Pager over a PagerAdapter whose pages all fill the view. It keeps the current page and its two
 * neighbours, and pages by drag and fling. Pages run left to right; VerticalViewPager sets the
 * orientation to vertical.
 */
public class DirectionalViewPager extends ViewGroup {
    /**
     * Re-sorts items after every populate and data set change.
     */
    private static final ItemInfoComparator COMPARATOR = new ItemInfoComparator();
    private static final ViewPositionComparator POSITION_COMPARATOR = new ViewPositionComparator();
    /**
     * Upper bound in milliseconds for any settle started by smoothScrollTo.
     */
    private static final int MAX_SETTLE_DURATION = 600;

    PagerAdapter adapter;
    /**
     * Page the scroll offset aligns to once no drag or settle is running; populate builds its
     * window around it.
     */
    int currentItem;
    /** LinearLayout.HORIZONTAL or LinearLayout.VERTICAL; used by layout, scrolling and touch. */
    int orientation = LinearLayout.HORIZONTAL;

    /**
     * One record per page currently instantiated by the adapter: the current page, its neighbours
     * and pages still marked scrolling.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * Children sorted for drawing, rebuilt at the start of each draw pass.
     */
    private final ArrayList<View> drawingOrder = new ArrayList<View>();
    private final Scroller scroller;
    private final int touchSlop;
    private DirectionalPagerDataSetObserver observer;
    private OnAdapterChangeListener adapterChangeListener;
    /**
     * State restored before an adapter existed, held until setAdapter applies it.
     */
    private SavedState restoredState;

    private boolean isBeingDragged;
    /**
     * initialX/initialY are the down position for the slop test; lastMotion is the last position
     * along the paging axis, used for drag deltas.
     */
    private float initialX, initialY, lastMotion;
    private VelocityTracker velocityTracker;

    public DirectionalViewPager(Context context) {
        this(context, null);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Needed for getChildDrawingOrder to be consulted at all.
        setChildrenDrawingOrderEnabled(true);
        ViewCompat.setAccessibilityDelegate(this, new DirectionalViewPagerAccessibilityDelegate(this));
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = this.adapter;
        if (old != null) {
            // All pages of the old adapter are destroyed in one update, and the pager resets to
            // page 0 at scroll 0 before the new adapter is attached.
            old.unregisterDataSetObserver(observer);
            old.startUpdate(this);
            for (ItemInfo ii : items) {
                old.destroyItem(this, ii.position, ii.item);
            }
            old.finishUpdate(this);
            items.clear();
            currentItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new DirectionalPagerDataSetObserver(this);
            }
            adapter.registerDataSetObserver(observer);
            if (restoredState != null) {
                // always=true forces a populate even when the restored position equals
                // currentItem, which is 0 here.
                adapter.restoreState(restoredState.adapterState, restoredState.loader);
                setCurrentItemInternal(restoredState.position, false, true, 0);
                // Cleared so a later adapter change does not restore the same state again.
                restoredState = null;
            } else {
                populate();
            }
        }
        // The listener fires only when the adapter object actually changes, including to or from
        // null.
        if (adapterChangeListener != null && old != adapter) {
            adapterChangeListener.onAdapterChanged(old, adapter);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListener = listener;
    }

    /** Scrolls smoothly once the pager has a size, otherwise jumps. */
    public void setCurrentItem(int item) {
        // pageSize() is 0 before the first layout, so an early call jumps without animating.
        setCurrentItemInternal(item, pageSize() > 0, false, 0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (adapter == null) {
            return;
        }
        // Clamps to the adapter's range. With count 0, min gives -1 and max lifts it to 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // Returns early on the same page only if pages already exist; always skips this check so a
        // settle back to the same page still runs.
        if (!always && item == currentItem && !items.isEmpty()) {
            return;
        }
        if (smoothScroll) {
            // Pages on screen now stay until the scroll ends (see completeScroll).
            for (ItemInfo ii : items) {
                ii.scrolling = true;
            }
        }
        currentItem = item;
        populate();
        // Pages sit at whole multiples of the page size: page 2 in a 1080-pixel-wide pager scrolls
        // to 2160.
        int dest = item * pageSize();
        if (smoothScroll) {
            smoothScrollTo(dest, velocity);
        } else {
            // Any running animation stops and kept pages are dropped before jumping, so no settle
            // finishes later at an old target.
            completeScroll();
            scrollToOffset(dest);
        }
    }

    /** Keeps pages currentItem-1..currentItem+1 (and those still scrolling) and drops the rest. */
    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Window of pages to keep: with currentItem 5 and 6 pages, first is 4 and last is 5.
        int first = Math.max(0, currentItem - 1);
        int last = Math.min(count - 1, currentItem + 1);
        // Every instantiate and destroy below stays between startUpdate and finishUpdate, as
        // PagerAdapter requires.
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            // Pages past the end of the data are removed even while scrolling; others go only if
            // outside the window and not kept for a scroll.
            if (ii.position >= count || (!ii.scrolling && (ii.position < first || ii.position > last))) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.item);
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.item = adapter.instantiateItem(this, position);
                items.add(ii);
            }
        }
        Collections.sort(items, COMPARATOR);
        ItemInfo current = infoForPosition(currentItem);
        if (current != null) {
            // Tells the adapter which object is the current page, when that page is instantiated.
            adapter.setPrimaryItem(this, currentItem, current.item);
        }
        adapter.finishUpdate(this);
        // Copies each page's adapter position into its LayoutParams, which onLayout uses to place
        // it. Children no item claims keep their old position.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            ItemInfo ii = lp.isDecor ? null : infoForChild(child);
            if (ii != null) {
                lp.position = ii.position;
            }
        }
        // Positions may have changed, so the children are laid out again.
        requestLayout();
    }

    /** Applies the adapter's new item positions, drops removed items and repopulates. */
    void dataSetChanged() {
        int newCurrent = currentItem;
        boolean updating = false;
        // Walks backwards so removing an entry does not shift the entries still to visit.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            int newPosition = adapter.getItemPosition(ii.item);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPosition == PagerAdapter.POSITION_NONE) {
                // startUpdate is called once, and only when a page is actually removed.
                if (!updating) {
                    adapter.startUpdate(this);
                    updating = true;
                }
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.item);
            } else {
                // When the current page moves, the pager follows it to its new index. If it is
                // removed, the old index is kept and clamped later.
                if (ii.position == currentItem) {
                    newCurrent = newPosition;
                }
                ii.position = newPosition;
            }
        }
        if (updating) {
            adapter.finishUpdate(this);
        }
        Collections.sort(items, COMPARATOR);
        // always=true repopulates even when the index did not change, jumping without animation.
        setCurrentItemInternal(newCurrent, false, true, 0);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            // Matches a child to its page through the adapter, since the item object need not be
            // the view itself.
            if (adapter.isViewFromObject(child, ii.item)) {
                return ii;
            }
        }
        return null;
    }

    private boolean isVertical() {
        return orientation == LinearLayout.VERTICAL;
    }

    private int pageSize() {
        // The full view size along the paging axis, padding included.
        return isVertical() ? getHeight() : getWidth();
    }

    private int scrollOffset() {
        return isVertical() ? getScrollY() : getScrollX();
    }

    private void scrollToOffset(int offset) {
        // Scrolls only along the paging axis; the other axis stays at 0.
        scrollTo(isVertical() ? 0 : offset, isVertical() ? offset : 0);
    }

    private float motion(MotionEvent ev) {
        return isVertical() ? ev.getY() : ev.getX();
    }

    private void smoothScrollTo(int dest, int velocity) {
        int delta = dest - scrollOffset();
        if (delta == 0) {
            // Already at the target: no animation, but pages kept for the scroll are released now.
            completeScroll();
            return;
        }
        // A fling settles at about its own speed; otherwise a whole page takes 400 ms.
        int duration = Math.min(MAX_SETTLE_DURATION, velocity == 0
                ? Math.round(400f * Math.abs(delta) / pageSize())
                : 4 * Math.round(1000f * Math.abs(delta) / Math.abs(velocity)));
        // Example: delta 540 on a 1080 page gives 200 ms at rest. At 3000 px/s it gives 4 × 180 =
        // 720 ms, which is capped to 600.
        scroller.startScroll(getScrollX(), getScrollY(), isVertical() ? 0 : delta, isVertical() ? delta : 0, duration);
        // Schedules the next frame, where computeScroll advances the Scroller.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /** Ends any running scroll and drops the pages that were only kept for it. */
    private void completeScroll() {
        if (!scroller.isFinished()) {
            // abortAnimation moves the Scroller to its final position, so this jumps straight to
            // the target page.
            scroller.abortAnimation();
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
        }
        boolean needPopulate = false;
        for (ItemInfo ii : items) {
            if (ii.scrolling) {
                ii.scrolling = false;
                needPopulate = true;
            }
        }
        // Pages were kept only for the scroll; repopulating destroys those outside the window
        // around currentItem.
        if (needPopulate) {
            populate();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each draw. While the Scroller moves, this applies its position and asks for
        // another frame; once it stops, completeScroll releases kept pages.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            completeScroll();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !isVertical() && canScroll(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return isVertical() && canScroll(direction);
    }

    private boolean canScroll(int direction) {
        if (adapter == null) {
            return false;
        }
        // Backwards needs an offset above 0. Forwards, with 3 pages of 1080, it needs an offset
        // below 2160.
        return direction < 0 ? scrollOffset() > 0 : scrollOffset() < (adapter.getCount() - 1) * pageSize();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) {
            // Params of any other type are replaced with this class's params, keeping only width
            // and height.
            params = generateLayoutParams(params);
        }
        ((LayoutParams) params).isDecor |= child instanceof DecorMarker;
        // Children implementing DecorMarker are marked decor before being added.
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes whatever size its parent offers, with no size of its own content.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Pages get exactly the padded size; decor views below get specs derived from it and their
        // own width and height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Pages fill the view; decor views take the size they ask for.
            child.measure(lp.isDecor ? getChildMeasureSpec(widthSpec, 0, lp.width) : widthSpec,
                    lp.isDecor ? getChildMeasureSpec(heightSpec, 0, lp.height) : heightSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After a resize, any settle is dropped and the current page is aligned to the new size.
        // Page 2 at a new width of 1920 scrolls to 3840.
        completeScroll();
        scrollToOffset(currentItem * pageSize());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft();
            int top = getPaddingTop();
            if (lp.isDecor) {
                // A decor view is laid out at the current scroll offset, so it appears fixed;
                // onScrollChanged keeps it there afterwards.
                left += getScrollX();
                top += getScrollY();
            } else if (isVertical()) {
                top += lp.position * (b - t);
            } else {
                // Pages are placed one full view width apart by position: page 2 at width 1080
                // starts 2160 past the left padding.
                left += lp.position * (r - l);
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Decor views stay in place while the pages scroll under them.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).isDecor) {
                // Moving by the same amount the content scrolled cancels the scroll for decor
                // views.
                child.offsetLeftAndRight(l - oldl);
                child.offsetTopAndBottom(t - oldt);
            }
        }
    }

    /** Pages draw in adapter order, decor views last. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Rebuilt at the first child of each pass, or when the child count changed, so later calls
        // in the same pass reuse the sort.
        if (i == 0 || drawingOrder.size() != childCount) {
            drawingOrder.clear();
            for (int c = 0; c < childCount; c++) {
                drawingOrder.add(getChildAt(c));
            }
            Collections.sort(drawingOrder, POSITION_COMPARATOR);
        }
        // Maps the i-th child in drawing order back to its real child index.
        return indexOfChild(drawingOrder.get(i));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A gesture ending before a drag started is left to the children.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag();
            return false;
        }
        // Every event is fed to the velocity tracker, so a fling measured in onTouchEvent includes
        // the moves seen here.
        trackMovement(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            initialX = ev.getX();
            initialY = ev.getY();
            lastMotion = motion(ev);
            // A touch during a settle catches the pages where they are.
            isBeingDragged = !scroller.isFinished();
            // forceFinished stops the Scroller where it is, and computeScroll then calls
            // completeScroll.
            scroller.forceFinished(true);
        } else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged) {
            checkDrag(ev);
        }
        // Returning true takes the rest of the gesture away from the children.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages, no touch is consumed. Any other event returns true, including
        // ACTION_DOWN, so the rest of the gesture arrives here.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (!isBeingDragged) {
                checkDrag(ev);
            }
            if (isBeingDragged) {
                // The drag reaches at most the neighbouring pages.
                int size = pageSize();
                // The range spans the neighbours only: currentItem 1 with 5 pages of 1080 allows 0
                // to 2160.
                float min = Math.max(0, currentItem - 1) * size;
                float max = Math.min(adapter.getCount() - 1, currentItem + 1) * size;
                float scroll = Math.max(min, Math.min(max, scrollOffset() + lastMotion - motion(ev)));
                // Carries the fraction lost in the int cast into lastMotion, so slow drags do not
                // drift from the finger.
                lastMotion = motion(ev) + scroll - (int) scroll;
                scrollToOffset((int) scroll);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (isBeingDragged) {
                ViewConfiguration configuration = ViewConfiguration.get(getContext());
                // Velocity in pixels per second, limited to the platform's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, configuration.getScaledMaximumFlingVelocity());
                int velocity = (int) (isVertical() ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity());
                // At least 1, so the divisions below cannot divide by zero before layout.
                int size = Math.max(1, pageSize());
                int page;
                // Fling example: offset 1300 on 1080 pages with velocity -2000 gives page 2; with
                // +2000 it gives page 1. Slower releases round to the nearest page: (1300 + 540) /
                // 1080 gives 1.
                if (Math.abs(velocity) > configuration.getScaledMinimumFlingVelocity()) {
                    // A fling goes on in its own direction.
                    page = scrollOffset() / size + (velocity < 0 ? 1 : 0);
                } else {
                    page = (scrollOffset() + size / 2) / size;
                }
                // always=true makes a release on the same page still settle back to its exact
                // offset.
                setCurrentItemInternal(page, true, true, velocity);
            }
            endDrag();
            break;
        case MotionEvent.ACTION_CANCEL:
            if (isBeingDragged) {
                // A cancelled drag settles back to the page it started from.
                setCurrentItemInternal(currentItem, true, true, 0);
            }
            endDrag();
            break;
        }
        return true;
    }

    private void trackMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /** Starts a drag once the touch has moved past the slop, and more along the pages than across. */
    private void checkDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - initialX);
        float dy = Math.abs(ev.getY() - initialY);
        float along = isVertical() ? dy : dx;
        if (along > touchSlop && along > (isVertical() ? dx : dy)) {
            isBeingDragged = true;
            lastMotion = motion(ev);
            // Once dragging, the parent may no longer intercept, so an enclosing scroller cannot
            // take the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endDrag() {
        isBeingDragged = false;
        if (velocityTracker != null) {
            // The tracker is returned to the pool; trackMovement obtains a new one on the next
            // event.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = currentItem;
        if (adapter != null) {
            // Saved only when an adapter exists; otherwise adapterState stays null.
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With an adapter, state is applied at once; always=true repopulates even if the position
        // is unchanged.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true, 0);
        } else {
            // Applied by setAdapter.
            restoredState = ss;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default children fill the pager.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are copied; isDecor starts false and position 0.
        return new LayoutParams(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    static class LayoutParams extends ViewGroup.LayoutParams {
        /** A decor view stays in place over the pages instead of being one. */
        boolean isDecor;
        /** Adapter position of the page this child shows. */
        int position;

        LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    static class SavedState extends View.BaseSavedState {
        /**
         * Parcels are read back through SavedStateCreator into the class loader constructor below.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        int position;
        Parcelable adapterState;
        ClassLoader loader;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            if (loader == null) {
                // Falls back to this class's loader when none is given, so adapterState can still
                // be read.
                loader = getClass().getClassLoader();
            }
            // Must read in the same order writeToParcel writes: position, then adapter state.
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            // The loader is not written to the parcel; it is kept so setAdapter or
            // onRestoreInstanceState can pass it to restoreState.
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }
}
