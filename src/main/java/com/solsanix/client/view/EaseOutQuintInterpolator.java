/*
 * Ease-out quintic curve f(t) = (t - 1)^5 + 1, so f(0) = 0, f(1) = 1 and f(0.5) = 0.96875; motion
 * is fast at first and slow near the end.
 */
package com.solsanix.client.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    public float getInterpolation(float val) {
        return (val-=1)*val*val*val*val+1;
    }
}
