/*
 * Piecewise quadratic ease that uses 2t² below half and its mirror above it; 0.25 gives 0.125 and
 * 0.75 gives 0.875, and both halves meet at 0.5.
 */
package cn.brivovia.app.cache.interpolator;

import android.view.animation.Interpolator;

/**
 * Eases in over the first half and out over the second, passing 0.5 at the middle.
 */
public final class EaseInOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input < 0.5f) {
            return 2f * input * input;
        }
        float rest = 1f - input;
        return 1f - 2f * rest * rest;
    }
}
