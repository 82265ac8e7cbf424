/*
 * Builds one TextView tab per page from the titles of the ViewPager's adapter, in a horizontal
 * LinearLayout inside the scroll view, and draws a thin full-width underline plus a thicker
 * indicator under the current tab. setViewPager must be called first: it stores the pager, hooks a
 * TabPageChangeListener built with this strip to it, and builds the tabs. onDraw places the
 * indicator from currentPosition and positionOffset, blending toward the next tab as the offset
 * grows, and scrollToChild keeps the target tab a fixed distance from the left edge.
 */
package com.solsanix.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs, one per page of a ViewPager, with an indicator under the current tab that
 * follows the pager's scrolling. Few tabs share the width; many tabs scroll sideways.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnClickListener {
        void onClick(int position);
    }

    final LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    OnClickListener tabClickListener;
    int currentPosition;
    /**
     * Fraction of the way from the current tab to the next, as onDraw uses it: 0 puts the
     * indicator exactly under the current tab, and values toward 1 move it under the next one.
     */
    float positionOffset;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;
    private final int textSize;
    /** How far from the left edge the current tab is kept when the strip scrolls. */
    private final int scrollOffset;
    /**
     * Last scroll position scrollToChild asked for, so a repeated call with the same target skips
     * scrollTo.
     */
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width, so a short row still spans it.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this the underline and indicator would never
        // be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sizes are given in dp (text in sp) and converted to pixels once here; the cast drops the
        // fraction, e.g. 3dp at density 1.5 is 4.5 and becomes 4.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm);
    }

    /**
     * The pager's adapter must be set already: the tabs are built from its page titles.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This replaces any listener already set on the pager through setOnPageChangeListener,
        // which holds a single listener.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /**
     * Takes this class's own OnClickListener, which gets a position, so it overloads rather than
     * replaces View's setOnClickListener.
     */
    public void setOnClickListener(OnClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter, e.g. after its pages changed.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // A pager with no adapter fails here, so the adapter must be set before this runs.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // textSize is already in pixels, so it is applied as PX instead of being scaled a
            // second time.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(textColor);
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, i));
            // Width 0 with weight 1: tabs keep their own width unless the row is narrower than the strip.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
        // A fresh build starts at rest, with the indicator right under the current tab.
        positionOffset = 0;
        // Deferred with post so the scroll runs after the new tabs are laid out; before layout
        // every tab's getLeft is still 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
        invalidate();
    }

    void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest stays flush left; any other target leaves scrollOffset of room to
        // its left. Example: tab left 300px, offset 0, scrollOffset 104px (52dp at density 2)
        // gives scrollTo(196).
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        // Stores the color for tabs built later and repaints the existing ones.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(color);
        }
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Without tabs, getChildAt would return null below.
        if (count == 0) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, which can be wider than the strip; the canvas is
        // already shifted by the scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // While the pager is dragged, the indicator slides between the current and the next tab.
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // The last tab has no next one, so there the indicator stays under it.
        if (positionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend of the two tabs' edges. Example: current 0..100, next 100..220, offset
            // 0.25 gives left 25 and right 0.25*220 + 0.75*100 = 130.
            left = positionOffset * next.getLeft() + (1f - positionOffset) * left;
            right = positionOffset * next.getRight() + (1f - positionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
    }
}
