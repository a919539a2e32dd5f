/*
 * Ease-in curve for animations: the output is the square of the input, so 0.5 gives 0.25.
 */
package cn.brivovia.app.cache.interpolator;

import android.view.animation.Interpolator;

/**
 * Starts slowly and speeds up: t squared.
 */
public final class EaseInInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input * input;
    }
}
