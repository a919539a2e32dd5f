/*
 * Maps time t to 1 − (1 − t)², which rises fast and then flattens at 1; halfway, t = 0.5 gives
 * 0.75.
 */
package cn.brivovia.library.uilib.generic.anim.interpolator;

import android.view.animation.Interpolator;

/**
 * The curve of the tab-bar tap pop: fast at first, slowing into the full size.
 */
public final class TabScaleInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float rest = 1f - input;
        return 1f - rest * rest;
    }
}
