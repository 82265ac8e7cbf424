package com.solsanix.library.pulltorefresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Wraps a refreshable view under a header. The header sits above the visible area (negative top
 * padding); pulling the view down while it is at its top scrolls the header in. Released past the
 * header's height, the header stays shown and the OnRefreshListener is called.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public static interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public static interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * RESET goes to PULL_TO_REFRESH on a drag. The drag switches between PULL_TO_REFRESH and
     * RELEASE_TO_REFRESH by distance. A release in RELEASE_TO_REFRESH goes to REFRESHING, and
     * onRefreshComplete leads back to RESET.
     */
    private static final int RESET = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /** A finger drag of 2px moves the header 1px. */
    private static final float FRICTION = 2.0f;
    /**
     * In milliseconds.
     */
    private static final int SCROLL_DURATION = 250;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private final Scroller mScroller;
    private OnRefreshListener<T> mOnRefreshListener;
    private int mState = RESET;
    private boolean mIsBeingDragged;
    private float mInitialMotionX;
    private float mInitialMotionY;

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            // Reposts itself each animation frame until the scroller finishes; forceFinished stops
            // the loop.
            if (mScroller.computeScrollOffset()) {
                scrollTo(0, mScroller.getCurrY());
                ViewCompat.postOnAnimation(PullToRefreshBase.this, this);
            }
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        // 60dp; density 2 gives 120px.
        mHeaderHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        mRefreshableView = createRefreshableView(context, attrs);
        // Zero height with weight 1 fills everything below the header.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // The negative top padding hides the header at scrollY 0; scrollY -mHeaderHeight shows all
        // of it.
        setPadding(0, -mHeaderHeight, 0, 0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its top, so a pull down is a refresh gesture.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return mHeaderLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Shows the refreshing header and calls the OnRefreshListener, as a released pull does.
     * doScroll scrolls the header in smoothly, otherwise it jumps in.
     */
    public final void setRefreshing(boolean doScroll) {
        // A second call while refreshing does not call the listener again.
        if (mState != REFRESHING) {
            setState(REFRESHING, doScroll);
        }
    }

    public final void onRefreshComplete() {
        if (mState == REFRESHING) {
            // Ignored unless refreshing.
            setState(RESET, true);
        }
    }

    private void setState(int state, boolean smooth) {
        mState = state;
        switch (state) {
            case RESET:
                mHeaderLayout.reset();
                scrollHeaderTo(0, smooth);
                break;
            case PULL_TO_REFRESH:
                mHeaderLayout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                mHeaderLayout.releaseToRefresh();
                break;
            case REFRESHING:
                mHeaderLayout.refreshing();
                scrollHeaderTo(-mHeaderHeight, smooth);
                if (mOnRefreshListener != null) {
                    // mState is already REFRESHING, so the listener may call onRefreshComplete
                    // from here.
                    mOnRefreshListener.onRefresh(this);
                }
                break;
        }
    }

    private void scrollHeaderTo(int y, boolean smooth) {
        // Ends any running scroll, so the new target takes over from the current position.
        mScroller.forceFinished(true);
        if (smooth) {
            // From wherever the header is now; -90 to 0 moves 90px over SCROLL_DURATION ms.
            mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
            ViewCompat.postOnAnimation(this, mScrollStep);
        } else {
            scrollTo(0, y);
        }
    }

    /**
     * Starts a drag once the finger has moved down past the touch slop, more down than sideways,
     * while the view is at its top. Until then the start point follows the finger.
     */
    private boolean startDragIfNeeded(MotionEvent event) {
        if (mState == REFRESHING) {
            // No new pull starts while refreshing.
            return false;
        }
        if (!isReadyForPull()) {
            // While the view is not at its top, the start point follows the finger. The pull is
            // then measured from where the top was reached.
            mInitialMotionX = event.getX();
            mInitialMotionY = event.getY();
            return false;
        }
        float dy = event.getY() - mInitialMotionY;
        // With a slop of 16, 20px down and 5px sideways starts a drag; 10px down does not.
        if (dy > mTouchSlop && dy > Math.abs(event.getX() - mInitialMotionX)) {
            mScroller.forceFinished(true);
            mIsBeingDragged = true;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once this returns true, the child gets a cancel and the rest of the gesture
                // comes to onTouchEvent.
                return mIsBeingDragged || startDragIfNeeded(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. over an empty list.
                mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                // True keeps the move events coming over an empty area; while refreshing the touch
                // is declined.
                return mState != REFRESHING;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged || startDragIfNeeded(event)) {
                    pullEvent(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Released past the header's height, the view refreshes; otherwise the header
                    // slides back.
                    setState(mState == RELEASE_TO_REFRESH ? REFRESHING : RESET, true);
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent(float y) {
        // Only a downward pull counts. 150px below the start gives scroll -75; moving above the
        // start gives 0.
        int scroll = Math.round(Math.min(mInitialMotionY - y, 0) / FRICTION);
        scrollTo(0, scroll);
        // With a 120px header, this takes 240px of finger travel.
        if (-scroll >= mHeaderHeight) {
            if (mState != RELEASE_TO_REFRESH) {
                // The state is set only on change, so the label is not reset on every move.
                setState(RELEASE_TO_REFRESH, false);
            }
        } else if (mState != PULL_TO_REFRESH) {
            setState(PULL_TO_REFRESH, false);
        }
    }
}
