/*
 * ImageView that sizes itself from one spec side and a ratio read from XML, ignoring the image's
 * own size and the spec modes.
 */
package com.solsanix.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solsanix.client.R;

/**
 * 这个ImageView确保了有一个确定的不变的宽高比无论哪些值被实际测量和应用，却项取决于选择的宽高比的修复模式
 */
public class ImageViewViewAutoStretchRatio extends ImageView {
    /**
     * FIX_WIDTH keeps the width and derives the height, and FIX_HEIGHT does the reverse; onMeasure
     * accepts only these two modes.
     */
    public static final int FIX_WIDTH = 0;
    public static final int FIX_HEIGHT = 1;
    private int mFixMode;
    /**
     * Width divided by height; the default 1.0 gives a square view.
     */
    private float mRatio;
    public ImageViewViewAutoStretchRatio(Context context) {
        this(context, null);
    }
    public ImageViewViewAutoStretchRatio(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewViewAutoStretchRatio(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewAutoStretchRatio);

        // attribute 0: fix mode, attribute 1: ratio
        mFixMode = a.getInt(0,
                FIX_WIDTH);
        mRatio = a.getFloat(1,
                1.0f);

        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example with ratio 1.5: under FIX_WIDTH a width of 300 gives a height of 200, and under
        // FIX_HEIGHT a height of 200 gives a width of 300. Fractions are truncated.
        switch (mFixMode) {
            case FIX_WIDTH:
                heightSize = (int) (widthSize / mRatio);
                break;
            case FIX_HEIGHT:
                widthSize = (int) (heightSize * mRatio);
                break;
            default:
                // An unknown mode from XML fails at the first measure, not at construction.
                throw new IllegalStateException("Unknown fix with ID " + mFixMode);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void setAlpha(int alpha){
        super.setAlpha(alpha);

    }
}
