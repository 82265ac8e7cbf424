/*
 * Uses a PinnedHeaderListView as the refreshable view of PullToRefreshBase. The base class asks
 * isReadyForPull whether a downward drag should pull its header in. The list forwards its scroll
 * callbacks here, where they track the scroll state and fire the last-item-visible listener once
 * per arrival at the end. The nested click listeners unwrap the adapter and turn a raw list
 * position into a list header, footer, section header or section item before calling their
 * abstract methods.
 */
package com.solsanix.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solsanix.library.pinnedheaderlistview.PinnedHeaderListView;
import com.solsanix.library.pinnedheaderlistview.PinnedHeaderListView.PinnedSectionedHeaderAdapter;

/**
 * Pull-to-refresh around a PinnedHeaderListView. Works with a sectioned adapter and with a plain
 * ListAdapter alike.
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshBase<PinnedHeaderListView>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    /**
     * Result of the previous onScroll, so the listener fires only when the last row goes from
     * hidden to shown.
     */
    private boolean mLastItemVisible;
    /**
     * Kept from onScrollStateChanged so onScroll can tell a scroll or fling apart from other
     * calls.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public PullToRefreshPinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // PinnedHeaderListView stores this as its outside listener and calls it from its own
        // scroll handling.
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
        PinnedHeaderListView list = new PinnedHeaderListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected boolean isReadyForPull() {
        PinnedHeaderListView list = getRefreshableView();
        View first = list.getChildAt(0);
        // An empty list is ready. Otherwise the first row, counting the list's own header views,
        // must be shown with its top not above the list's top padding; a row scrolled even partly
        // off blocks the pull.
        return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }

    public int getCurrFirstVisibleItem() {
        // The position counts the list's own header views.
        return getRefreshableView().getFirstVisiblePosition();
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    /**
     * Fires the listener once when scrolling brings the last row (the footer, if any) into view.
     * Layouts without a scroll (a list that fits the screen) do not fire it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts header and footer views too. Example: 20 rows, the first visible
        // at 15 and 5 visible give 15 + 5 >= 20, so the last row is shown; an empty list never
        // counts as shown.
        boolean lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (lastVisible && !mLastItemVisible && mScrollState != SCROLL_STATE_IDLE
                && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        mLastItemVisible = lastVisible;
    }

    /**
     * The adapter the list was given, without the header/footer wrapper.
     */
    static ListAdapter innerAdapter(AdapterView<?> parent) {
        Adapter adapter = parent.getAdapter();
        // ListView wraps the adapter in a HeaderViewListAdapter when header or footer views are
        // added.
        if (adapter instanceof HeaderViewListAdapter) {
            return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (ListAdapter) adapter;
    }

    /**
     * Splits a list click into header view, footer view, section header or item of a section.
     * A plain adapter's rows are items of section 0.
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            // Adapter rows start after the list's header views, so this maps the raw position to
            // an adapter position; a negative one means a header view.
            int position = rawPosition - ((ListView) parent).getHeaderViewsCount();
            ListAdapter adapter = innerAdapter(parent);
            if (position < 0) {
                // The raw position is already the index among the list's header views.
                onHeaderClick(parent, view, rawPosition, id);
            } else if (position >= adapter.getCount()) {
                // Index among footer views. Example: 2 header views and 5 adapter rows make raw
                // position 8 adapter position 6, which is footer 1.
                onFooterClick(parent, view, position - adapter.getCount(), id);
            } else if (adapter instanceof PinnedSectionedHeaderAdapter) {
                PinnedSectionedHeaderAdapter sectioned = (PinnedSectionedHeaderAdapter) adapter;
                // Example: section counts [2, 3] and one header view make raw position 5 adapter
                // position 4, which is item 0 of section 1.
                int section = sectioned.getSectionForPosition(position);
                int inSection = sectioned.getPositionInSectionForPosition(position);
                if (inSection == -1) {
                    onSectionClick(parent, view, section, id);
                } else {
                    onItemClick(parent, view, section, inSection, id);
                }
            } else {
                // A plain adapter has no header rows, so its row index is used directly as the
                // position in section 0.
                onItemClick(parent, view, 0, position, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);

        public abstract void onHeaderClick(AdapterView<?> parent, View view, int position, long id);

        public abstract void onFooterClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * The long-click counterpart of OnItemClickListener.
     */
    public static abstract class OnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public final boolean onItemLongClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            // Same mapping as onItemClick; the chosen callback's return value tells the list
            // whether the long click was consumed.
            int position = rawPosition - ((ListView) parent).getHeaderViewsCount();
            ListAdapter adapter = innerAdapter(parent);
            if (position < 0) {
                return onHeaderLongClick(parent, view, rawPosition, id);
            } else if (position >= adapter.getCount()) {
                return onFooterLongClick(parent, view, position - adapter.getCount(), id);
            } else if (adapter instanceof PinnedSectionedHeaderAdapter) {
                PinnedSectionedHeaderAdapter sectioned = (PinnedSectionedHeaderAdapter) adapter;
                int section = sectioned.getSectionForPosition(position);
                int inSection = sectioned.getPositionInSectionForPosition(position);
                if (inSection == -1) {
                    return onSectionLongClick(parent, view, section, id);
                }
                return onItemLongClick(parent, view, section, inSection, id);
            }
            return onItemLongClick(parent, view, 0, position, id);
        }

        public abstract boolean onItemLongClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract boolean onSectionLongClick(AdapterView<?> parent, View view, int section, long id);

        public abstract boolean onHeaderLongClick(AdapterView<?> parent, View view, int position, long id);

        public abstract boolean onFooterLongClick(AdapterView<?> parent, View view, int position, long id);
    }
}
