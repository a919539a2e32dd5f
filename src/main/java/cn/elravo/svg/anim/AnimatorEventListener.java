/*
 * Forwards animator lifecycle events to the drawable: an end notifies endListener and redraws, and
 * a repeat is cancelled whenever an end listener is set, so that listener sees a single run end.
 */
package cn.elravo.svg.anim;

import android.animation.Animator;

final class AnimatorEventListener implements Animator.AnimatorListener {

    final AnimatedSvgDrawable drawable;

    AnimatorEventListener(AnimatedSvgDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (drawable.endListener != null) {
            drawable.endListener.onEnd();
        }
        // Redraws once more so the last frame is drawn with the animator stopped.
        drawable.invalidateSelf();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // The platform calls onAnimationEnd after a cancel, which reports the end.
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        if (drawable.endListener != null) {
            animation.cancel();
        }
    }
}
