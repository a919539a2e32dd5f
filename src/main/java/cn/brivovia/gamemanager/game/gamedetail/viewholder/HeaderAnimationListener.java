/*
 * Links the end of a header animation to the canvas's hide callback, so whatever registered
 * hideListener learns when the view can be hidden.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

/**
 * Only onAnimationEnd acts: it notifies hideListener when one is set. The other three callbacks do
 * nothing.
 */
public final class HeaderAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final HeaderCanvasView canvas;

    public HeaderAnimationListener(HeaderCanvasView canvasview) {
        canvas = canvasview;
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    }

    /**
     * 通知view隐藏
     */
    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // hideListener is read when the animation ends, so setting or clearing it during the
        // animation takes effect.
        if (this.canvas.hideListener != null) {
            this.canvas.hideListener.onHide();
        }

    }

    @Override
    public final void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }
}
