/*
 * Gesture callbacks for a RippleView. Single taps are marked as handled and do nothing else. A
 * long press starts the ripple at the press point and then sends a click event with the argument
 * true.
 */
package com.solsanix.client.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RippleView view;

    RippleGestureListener(RippleView view) {
        this.view = view;
    }

    /**
     * Returning true here and in onSingleTapUp consumes the taps without drawing a ripple.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        view.animateRipple(event);
        view.sendClickEvent(true);
    }
}
