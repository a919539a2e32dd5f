/*
 * Maps each raw animator fraction through the drawable's interpolator into its progress field and
 * requests a redraw, giving one frame per update.
 */
package cn.elravo.svg.anim;

import android.animation.ValueAnimator;

final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimatedSvgDrawable drawable;

    UpdateListener(AnimatedSvgDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        drawable.progress = drawable.interpolator.getInterpolation(value);
        drawable.invalidateSelf();
    }
}
