/*
 * Draws a copy of the current section's header over the top rows instead of adding it as a child
 * view. Each onScroll, which the list receives from itself, finds the section of the first adapter
 * row, fetches that section's header from the adapter only when the section changes, measures and
 * lays it out by hand, and works out how far the next header row pushes it up. dispatchDraw then
 * paints it. setAdapter and data changes clear the cached section, so the next scroll fetches it
 * again.
 */
package com.solsanix.library.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the top section pinned above its rows while scrolling. The
 * next section's header row pushes the pinned one up. Plain adapters show no pinned header.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * What the list needs from an adapter to pin headers; ListViewSectionedBaseAdapter implements
     * it, and -1 from getPositionInSectionForPosition marks a header row.
     */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        int getPositionInSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);

        int getCount();
    }

    private PinnedSectionedHeaderAdapter mSectionedAdapter;
    private OnScrollListener mOnScrollListener;
    private View mCurrentHeader;
    /**
     * -1 means no header is cached, which makes the next onScroll fetch one even for section 0.
     */
    private int mCurrentSection = -1;
    /**
     * Type of the cached header; the old view is passed back as convertView only when the new
     * section's header has the same type.
     */
    private int mCurrentHeaderType;
    /**
     * Zero or negative: how far the pinned header is shifted up while the next section's header
     * row pushes it.
     */
    private float mHeaderOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calls the list's own setter, because the override below only stores an outside listener
        // and would leave the pinning unconnected.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter leaves this null, which makes onScroll clear the pinned header.
        mSectionedAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        mCurrentHeader = null;
        mCurrentSection = -1;
        super.setAdapter(adapter);
    }

    /**
     * The list listens to its own scrolling, so an outside listener is called from here.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // The sections may have moved, so the pinned header is fetched again.
        mCurrentSection = -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Rows of the list's own header views come before the adapter's rows.
        int first = firstVisibleItem - getHeaderViewsCount();
        // No pinned header while the list's own header views are at the top, or when the first row
        // lies past the adapter's rows, such as a footer.
        if (mSectionedAdapter == null || first < 0 || first >= mSectionedAdapter.getCount()) {
            mCurrentHeader = null;
            mCurrentSection = -1;
            return;
        }
        int section = mSectionedAdapter.getSectionForPosition(first);
        if (section != mCurrentSection || mCurrentHeader == null) {
            int type = mSectionedAdapter.getSectionHeaderViewType(section);
            View convertView = type == mCurrentHeaderType ? mCurrentHeader : null;
            mCurrentHeader = mSectionedAdapter.getSectionHeaderView(section, convertView, this);
            mCurrentHeaderType = type;
            mCurrentSection = section;
        }
        // The header is not a child of the list, so nothing else measures it; doing it here keeps
        // it at the list's current width.
        measureHeader(mCurrentHeader);

        mHeaderOffset = 0;
        int height = mCurrentHeader.getMeasuredHeight();
        // Looks for the next header row among the visible rows below the top one; child i shows
        // adapter row first + i. Example: header height 40 and the next header row at top 25 give
        // an offset of -15, so the pinned header's bottom meets that row.
        for (int i = 1; i < visibleItemCount && first + i < mSectionedAdapter.getCount(); i++) {
            if (mSectionedAdapter.isSectionHeader(first + i)) {
                int top = getChildAt(i).getTop();
                if (top < height) {
                    mHeaderOffset = top - height;
                }
                // Only the nearest header row matters; one whose top is at or below the header's
                // height leaves the offset at 0.
                break;
            }
        }
        invalidate();
    }

    private void measureHeader(View header) {
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A positive fixed height in the header's layout params is used exactly; otherwise the
        // header takes its own height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // Laid out at the origin because it is drawn through a translated canvas rather than
        // placed in the list.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so the header covers them.
        super.dispatchDraw(canvas);
        if (mCurrentHeader != null) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), mHeaderOffset);
            canvas.clipRect(0, 0, mCurrentHeader.getWidth(), mCurrentHeader.getHeight());
            mCurrentHeader.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }
}
