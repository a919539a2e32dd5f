/*
 * Stand-in for an obfuscated animation library (com.d.a): an animator of one property of an
 * object, over android.animation.ObjectAnimator.
 */
package com.d.a;

import android.animation.ObjectAnimator;

public class m extends ae {

    /**
     * Delay before the animation starts, in milliseconds.
     */
    public long h;

    private m(ObjectAnimator animator) {
        super(animator);
    }

    /**
     * Animates target's property (alpha, scaleX, rotation...) through values.
     */
    public static m a(Object target, String property, float... values) {
        return new m(ObjectAnimator.ofFloat(target, property, values));
    }

    /**
     * Sets the duration in milliseconds.
     */
    public m b(long duration) {
        valueAnimator.setDuration(duration);
        return this;
    }

    public void a(float... values) {
        valueAnimator.setFloatValues(values);
    }

    @Override
    public void a() {
        valueAnimator.setStartDelay(h);
        super.a();
    }
}
