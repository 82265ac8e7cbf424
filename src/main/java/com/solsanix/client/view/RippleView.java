package com.solsanix.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that answers a tap or long press with a circle growing and fading from the touch point,
 * then hands the click to its own click listeners.
 */
public class RippleView extends RelativeLayout {
    private static final int DURATION = 400;
    private static final int FRAME_RATE = 10;
    private static final int RIPPLE_ALPHA = 90;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final Runnable invalidateRunnable = new RippleInvalidateRunnable(this);
    private boolean animationRunning;
    private long startTime;
    private float x, y, radiusMax;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    /** Starts the ripple at the event's point; it grows until it reaches the farthest corner. */
    void animateRipple(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        // The radius reaches the farthest corner, so the final circle covers the whole view.
        // Example: a 100x50 view tapped at (20, 10) gives hypot(80, 40), about 89.4.
        radiusMax = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        startTime = SystemClock.uptimeMillis();
        animationRunning = true;
        invalidate();
    }

    void sendClickEvent(boolean isLongClick) {
        if (isLongClick) {
            performLongClick();
        } else {
            performClick();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event, whether a child takes the touch or not. A tap ends in
        // onSingleTapUp, which returns true.
        if (gestureDetector.onTouchEvent(event)) {
            animateRipple(event);
            sendClickEvent(false);
        }
        // The children still get every event, so a tap both ripples and reaches the child under
        // it.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Keeps the gesture coming when no child takes it. Clicks come from the detector only, so
     * the layout's own click handling is skipped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /** Draws the ripple over the children and asks for the next frame until it is done. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!animationRunning) {
            return;
        }
        // Goes from 0 at the tap to 1 after DURATION milliseconds; 200 ms in gives 0.5.
        float progress = (SystemClock.uptimeMillis() - startTime) / (float) DURATION;
        if (progress >= 1f) {
            // Nothing is drawn or posted from here on, so this frame clears the circle and the
            // animation stops.
            animationRunning = false;
            return;
        }
        // Fades from RIPPLE_ALPHA to 0; at progress 0.5 the alpha is 45.
        paint.setAlpha((int) (RIPPLE_ALPHA * (1f - progress)));
        canvas.drawCircle(x, y, radiusMax * progress, paint);
        // FRAME_RATE is used as a delay in milliseconds, not as frames per second.
        postDelayed(invalidateRunnable, FRAME_RATE);
    }
}
