/*
 * Stand-in for an obfuscated animation library (com.d.a): a value animator over
 * android.animation.ValueAnimator.
 */
package com.d.a;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

public class ae extends a_2 {

    /**
     * Told on each frame of the animation.
     */
    public interface b {
        void a(ae animator);
    }

    /**
     * How often the animation repeats after its first run; -1 repeats for ever.
     */
    public int i;
    /**
     * The fraction of the animation done, updated on each frame.
     */
    public float d;

    final ValueAnimator valueAnimator;

    ae(ValueAnimator valueAnimator) {
        this.valueAnimator = valueAnimator;
    }

    /**
     * Animates between the given ints.
     */
    public static ae b(int... values) {
        return new ae(ValueAnimator.ofInt(values));
    }

    /**
     * Animates between the given floats.
     */
    public static ae b(float... values) {
        return new ae(ValueAnimator.ofFloat(values));
    }

    @Override
    Animator animator() {
        return valueAnimator;
    }

    @Override
    public void a() {
        valueAnimator.setRepeatCount(i < 0 ? ValueAnimator.INFINITE : i);
        super.a();
    }

    /**
     * Sets the duration in milliseconds.
     */
    public ae c(long duration) {
        valueAnimator.setDuration(duration);
        return this;
    }

    public void a(final b listener) {
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                d = animation.getAnimatedFraction();
                listener.a(ae.this);
            }
        });
    }

    public void a(TimeInterpolator interpolator) {
        valueAnimator.setInterpolator(interpolator);
    }

    /**
     * Sets the object the animation is for.
     */
    public void a(Object target) {
        valueAnimator.setTarget(target);
    }

    /**
     * The current animated value.
     */
    public Object h() {
        return valueAnimator.getAnimatedValue();
    }
}
