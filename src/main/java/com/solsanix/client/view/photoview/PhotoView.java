package com.solsanix.client.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image centered and lets the user zoom it: pinch, or double tap to
 * toggle 2x. A zoomed image can be dragged; at its left or right edge the drag goes to the parent
 * (a HackyViewPager) so the next page can be swiped in.
 */
public class PhotoView extends ImageView {
    /**
     * Relative to the fitted image, like getScale.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Fits the drawable into the view; the user's zoom and drag go to mSuppMatrix on top. */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Starts as identity, so getScale reads 1 until the user zooms.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Base followed by supp. Both getDisplayRect and applyMatrix overwrite it.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    /**
     * Reused by resetMatrix and returned by getDisplayRect, so a returned rect is only valid until
     * the next of those calls.
     */
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setImageMatrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // While pinching, the pager must not take the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamped to 1..MAX_SCALE. Example: at 2.8 with a factor of 1.2 the target is 3,
                // so the applied factor is 3 / 2.8, about 1.07.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoom(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2x it goes to 2x; at or above 2x it goes back to 1x, so 2.5 returns to 1.
                float target = scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                zoom(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScaleDetector.isInProgress()) {
                    // During a pinch the focus moves, and zoom already handles that movement.
                    return false;
                }
                // dx and dy are the distance scrolled since the last event, so the image moves by
                // their negatives to follow the finger.
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                // Pinned at the edge the drag moves toward: let the pager take the gesture.
                RectF rect = getDisplayRect();
                // A negative dx means the finger moves right, toward the left edge of the image.
                // The 1px margin absorbs float rounding.
                boolean atEdge = dx < 0 ? rect.left > -1f : rect.right < getWidth() + 1f;
                // Only mostly sideways drags go to the pager, so vertical panning stays here.
                if (atEdge && Math.abs(dx) > Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from ImageView's constructor, before the detectors exist.
        if (mGestureDetector != null) {
            resetMatrix();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the image and drops any zoom.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // A zoomed image keeps the drag for itself; at 1x the pager may swipe.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Always true, so both detectors see the whole gesture, including its up event.
        return true;
    }

    /**
     * The zoom relative to the fitted image, 1 when not zoomed.
     */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // Valid only because mSuppMatrix gets nothing but uniform scales and translations.
        return mValues[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Scaling around the focus keeps the point under the finger still.
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Without a drawable or a laid-out size, the base matrix stays identity. onSizeChanged
        // fits the image again once the view has a size.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && width > 0 && height > 0) {
            mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mBaseMatrix.setRectToRect(mRect, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the image inside the view: centered along an axis where it is smaller than the view,
     * otherwise with no gap at either edge. Then shows it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            mSuppMatrix.postTranslate(fit(rect.left, rect.right, getWidth() - getPaddingLeft() - getPaddingRight()),
                    fit(rect.top, rect.bottom, getHeight() - getPaddingTop() - getPaddingBottom()));
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the shift that keeps one axis in place. Size 100 with the image at 10..70: shift 10,
     * centered at 20..80. Image at 20..220: shift -20. Image at -150..50: shift 50.
     */
    private static float fit(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        return mRect;
    }
}
