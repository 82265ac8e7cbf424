/*
 * GridView that reports its full content height so it can sit inside a scrolling parent without
 * scrolling itself.
 */
package com.solsanix.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 更多CategorieslDrag
 *
 */
public class MoreCategoriesDragGrid extends GridView {

    public MoreCategoriesDragGrid(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 still fits the size bits of a MeasureSpec, and AT_MOST with it
        // lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
