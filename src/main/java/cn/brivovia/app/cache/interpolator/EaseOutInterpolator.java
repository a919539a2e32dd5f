/*
 * Ease-out curve: one minus the square of the time left, so 0.5 gives 0.75.
 */
package cn.brivovia.app.cache.interpolator;

import android.view.animation.Interpolator;

/**
 * Starts fast and slows down to the end: the mirror of t squared.
 */
public final class EaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float rest = 1f - input;
        return 1f - rest * rest;
    }
}
