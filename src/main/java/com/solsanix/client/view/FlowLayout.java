/*
 * Lays out children left to right in rows, starting a new row when the next child, with its
 * margins, would pass the width inside the padding. onMeasure runs this wrapping to size the view:
 * it adds up the tallest child of each row and takes the widest row. onLayout repeats the wrapping
 * on the measured sizes and stores each row's views, height and starting x in three parallel
 * lists. It then places rows top down, shifting each row by the container gravity and each child
 * inside its row by its own LayoutParams gravity. Children must carry FlowLayout.LayoutParams,
 * because both passes cast to that type without checking.
 */
package com.solsanix.client.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solsanix.client.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FlowLayout extends ViewGroup {
    /**
     * Default is top-start; START masked with HORIZONTAL_GRAVITY_MASK gives the same bits as LEFT,
     * so rows start at the left edge either way.
     */
    private int mGravity = Gravity.TOP | (isRtlSupported() ? Gravity.START : Gravity.LEFT);

    /**
     * Rows built by onLayout, indexed the same way as mLineHeights and mLineOffsets; all three are
     * cleared and refilled on each layout pass with one entry per row, and a single empty row is
     * stored even when no child is visible.
     */
    private final List<List<View>> mLineViews = new ArrayList<>();
    /**
     * Height of each row: the largest child height in it, counting that child's top and bottom
     * margins.
     */
    private final List<Integer> mLineHeights = new ArrayList<>();
    /**
     * X at which each row starts: left padding plus the gravity share of the row's free space.
     */
    private final List<Integer> mLineOffsets = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        try {
            // first attribute of the FlowLayout styleable: gravity
            int gravity = a.getInt(0, -1);
            // Only positive values are applied, so an unset attribute (-1) or 0 keeps the default
            // top-start gravity.
            if (gravity > 0) {
                setGravity(gravity);
            }
        } finally {
            // Recycling in finally hands the TypedArray back even when reading it throws.
            a.recycle();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base call sets a provisional size; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Row width inside the horizontal padding; this is the limit used for wrapping.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int maxWidth = 0;
        // maxHeight starts with the vertical padding and gains each finished row's height;
        // currentWidth and currentHeight track the open row.
        int maxHeight = getPaddingTop() + getPaddingBottom();
        int currentWidth = 0;
        int currentHeight = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View mMeasuredView = getChildAt(i);
            // the last child closes the current line
            boolean breakLine = i == count - 1;

            // A GONE child takes no space, but if it is the last child it must still close the
            // open row, or that row's height would be lost.
            if (mMeasuredView.getVisibility() == View.GONE) {
                if(breakLine){
                    maxWidth = Math.max(maxWidth, currentWidth);
                    maxHeight = maxHeight + currentHeight;
                }
                continue;
            }

            // The standard helper measures the child once; the specs built below measure it again
            // from the row width, and that second result is the size used.
            measureChildWithMargins(mMeasuredView, widthMeasureSpec, currentWidth, heightMeasureSpec, maxHeight);
            final LayoutParams lp = (LayoutParams) mMeasuredView.getLayoutParams();

            int mChildWidth;
            int mChildHeight;
            int widthSpecMode;
            int widthSpecSize;

            // A MATCH_PARENT width fills the row minus the child's margins, a fixed width is
            // exact, and WRAP_CONTENT is capped at the row width; for example, row width 300 with
            // margins 8 and 8 gives an exact 284.
            if(lp.width == LayoutParams.MATCH_PARENT) {
                widthSpecMode = MeasureSpec.EXACTLY;
                widthSpecSize = sizeWidth - (lp.leftMargin + lp.rightMargin);
            } else if (lp.width >= 0) {
                widthSpecMode = MeasureSpec.EXACTLY;
                widthSpecSize = lp.width;
            } else {
                widthSpecMode = MeasureSpec.AT_MOST;
                widthSpecSize = sizeWidth;
            }

            int heightSpecMode;
            int heightSpecSize;

            // A fixed height is exact; otherwise the height is capped at the parent's size, or
            // left unbounded when the parent sets no limit. MATCH_PARENT heights are resized to
            // the row height later, in onLayout.
            if (lp.height >= 0) {
                heightSpecMode = MeasureSpec.EXACTLY;
                heightSpecSize = lp.height;
            } else if (modeHeight == MeasureSpec.UNSPECIFIED) {
                heightSpecMode = MeasureSpec.UNSPECIFIED;
                heightSpecSize = 0;
            } else {
                heightSpecMode = MeasureSpec.AT_MOST;
                heightSpecSize = sizeHeight;
            }

            mMeasuredView.measure(MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode),
                    MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode));

            mChildWidth = mMeasuredView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            mChildHeight = mMeasuredView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example with sizeWidth 300 and children 120, 120 and 100 wide: the third makes 340 >
            // 300, so 240 goes into maxWidth and the third child opens a new row at width 100. A
            // first child wider than the row closes an empty row of height 0.
            if(currentWidth + mChildWidth > sizeWidth) { //如果加入当前childView超出最大宽度，则将目前得到的最大宽度给width，类加height 然后开启新行
                maxWidth = Math.max(maxWidth, currentWidth);
                maxHeight = maxHeight + currentHeight;
                currentHeight = mChildHeight;
                currentWidth = mChildWidth;
            } else {
                currentWidth = currentWidth + mChildWidth;
                currentHeight = Math.max(currentHeight, mChildHeight);
            }

            // The last visible child closes its row here, because no later child would trigger the
            // wrap.
            if (breakLine) {
                maxWidth = Math.max(maxWidth, currentWidth);
                maxHeight = maxHeight + currentHeight;
            }

        }

        // Horizontal padding is added back here; maxHeight already included the vertical padding
        // from the start.
        maxWidth += getPaddingLeft() + getPaddingRight();

        // Under EXACTLY the spec size wins; under AT_MOST or UNSPECIFIED the content size is used
        // as computed, not clamped to the AT_MOST limit.
        setMeasuredDimension(modeWidth != MeasureSpec.EXACTLY ? maxWidth : MeasureSpec.getSize(widthMeasureSpec),
                modeHeight != MeasureSpec.EXACTLY ? maxHeight : sizeHeight);


    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLineViews.clear();
        mLineHeights.clear();
        mLineOffsets.clear();

        // Lines take the width inside the padding, as in onMeasure.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Full view height including padding, used only for vertical gravity.
        int height = getHeight();

        int lineHeight = 0;
        int lineWidth = 0;

        int offsetY = getPaddingTop();
        List<View> mLineViewsList = new ArrayList<>();
        // Fraction of a row's free space placed before the row: 0 for left, 0.5 for centre, 1 for
        // right. Other values such as FILL_HORIZONTAL keep 0, and END masks to RIGHT.
        float gravityFactor = 0F;
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                gravityFactor = 0F;
                break;
            case Gravity.CENTER_HORIZONTAL:
                gravityFactor = 0.5F;
                break;
            case Gravity.RIGHT:
                gravityFactor = 1F;
                break;
        }

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.bottomMargin;

                childHeight = childHeight + lp.topMargin;

                // Wrapping here compares against the width inside the padding.
                if (lineWidth + childWidth > width) {
                    // As in onMeasure, a first child wider than the row closes an empty row of
                    // height 0 here.
                    mLineHeights.add(lineHeight);  //保存LineHeight
                    mLineViews.add(mLineViewsList); //保存当前行的views
                    // Example: width 300, row width 200, centred: paddingLeft + (int) (0.5 * 100)
                    // = paddingLeft + 50.
                    mLineOffsets.add(getPaddingLeft() +(int) (gravityFactor * (width - lineWidth))); //保存偏移值
                    offsetY = offsetY + lineHeight; //将offsetY 递增  新行
                    lineHeight = 0;
                    lineWidth = 0;
                    mLineViewsList = new ArrayList<>();
                }

                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                mLineViewsList.add(child);
            }

        }

        // The open row is stored after the loop; it is empty when no child is visible.
        mLineHeights.add(lineHeight);
        mLineViews.add(mLineViewsList);
        mLineOffsets.add(getPaddingLeft() + (int) (gravityFactor * (width - lineWidth)));

        // offsetY is now the top padding plus all row heights, which is the content bottom without
        // the bottom padding.
        offsetY = offsetY + lineHeight;

        int verticalOffset = 0;
        // Example: height 500, offsetY 300: CENTER_VERTICAL gives 100 and BOTTOM gives 200, added
        // to every child's top below. Content taller than the view gives a negative shift.
        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                verticalOffset = 0;
                break;
            case Gravity.CENTER_VERTICAL:
                verticalOffset = (height - offsetY) / 2;
                break;
            case Gravity.BOTTOM:
                verticalOffset = height - offsetY;
                break;
        }


        // layout
        int lineNum = mLineViews.size();
        int top = getPaddingTop();

        for (int i = 0; i < lineNum; i++) {
            lineHeight = mLineHeights.get(i);
            List<View> lineViews = mLineViews.get(i);
            int left = mLineOffsets.get(i);
            int children = lineViews.size();
            for (int j = 0; j < children; j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // A MATCH_PARENT height is measured again to the row's height; for example,
                // lineHeight 60 with margins 5 and 5 gives an exact 50. The width spec repeats the
                // rules used in onMeasure.
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    int widthSpec;
                    int heightSpec = MeasureSpec.EXACTLY;
                    int widthSize, heightSize;

                    // spec width
                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        widthSpec = MeasureSpec.EXACTLY;
                        widthSize = width - lp.leftMargin - lp.rightMargin;
                    } else if (lp.width >= 0) {
                        widthSpec = MeasureSpec.EXACTLY;
                        widthSize = lp.width;
                    } else {
                        widthSpec = MeasureSpec.AT_MOST;
                        widthSize = width;
                    }

                    // spec height
                    heightSize = lineHeight - lp.topMargin -lp.bottomMargin;

                    child.measure(MeasureSpec.makeMeasureSpec(widthSize, widthSpec),
                            MeasureSpec.makeMeasureSpec(heightSize, heightSpec));
                }
                int cWidth = child.getMeasuredWidth();
                int cHeight = child.getMeasuredHeight();
                int leftOffset = 0;
                // leftOffset is the child's vertical shift inside its row. isVertical is false for
                // the default -1, which keeps the child at the row top. The switch matches exact
                // values, so a combined value such as BOTTOM|RIGHT falls to the default. Example:
                // lineHeight 60, child 30 tall, no margins, CENTER_VERTICAL gives 15.
                if (Gravity.isVertical(lp.gravity)) {
                    switch(lp.gravity) {
                        case Gravity.CENTER:
                        case Gravity.CENTER_VERTICAL:
                            leftOffset = (lineHeight  - cHeight - lp.topMargin - lp.bottomMargin) / 2;
                            break;
                        case Gravity.BOTTOM:
                            leftOffset = lineHeight - cHeight - lp.topMargin - lp.bottomMargin;
                            break;
                        case Gravity.TOP:
                        default:
                            leftOffset = 0;
                            break;
                    }
                }
                // Top adds the row top, the in-row shift, the top margin and the container's
                // vertical shift.
                child.layout(left + lp.leftMargin, top + leftOffset + lp.topMargin + verticalOffset,
                        left + cWidth + lp.leftMargin, top + leftOffset + lp.topMargin + cHeight + verticalOffset);
                // Advancing by width plus both margins matches the childWidth that the wrap test
                // used.
                left = left + cWidth + lp.leftMargin + lp.rightMargin;
            }
            top = top + lineHeight;
        }

    }

    /**
     * Wraps plain params; the per-child gravity stays -1.
     */
    @Override protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowLayout.LayoutParams(p);
    }

    /**
     * Used when children are inflated from XML; this also reads the layout gravity attribute.
     */
    @Override public FlowLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * Children added without params fill the parent both ways, so in onMeasure each one takes a
     * whole row.
     */
    @Override protected FlowLayout.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT,
                FlowLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Params of any other class are replaced through generateLayoutParams(ViewGroup.LayoutParams)
     * when a child is added, which the casts in onMeasure and onLayout depend on.
     */
    @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowLayout.LayoutParams;
    }

    /**
     * A missing horizontal part becomes START (LEFT before API 14) and a missing vertical part
     * becomes TOP, so CENTER_HORIZONTAL is stored as CENTER_HORIZONTAL|TOP; the layout is
     * requested only when the value given differs from the stored one.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setGravity(int gravity) {
        if (mGravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= isRtlSupported() ? Gravity.START : Gravity.LEFT;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            mGravity = gravity;
            requestLayout();
        }
    }

    public int getGravity() {
        return mGravity;
    }


    /**
     * Margins plus a per-child gravity, -1 when unset, used only to place the child vertically
     * within its row.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
            try {
                // first attribute of the FlowLayout_Layout styleable: layout gravity
                gravity = a.getInt(0, -1);
            } finally {
                a.recycle();
            }
        }
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * True from API 14, the level where Gravity.START and END exist.
     */
    private static boolean isRtlSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }


}
