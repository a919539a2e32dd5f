/*
 * Clears the canvas's loadingAnimating flag when the loading animation ends. It then calls
 * fadeMore(100) on the canvas only if ptrFrame.A.a is 4 or 5.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

public final class HeaderAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final in.srain.cube.views.ptr.t ptrFrame;
    final HeaderCanvasView canvas;

    public HeaderAnimatorListener(HeaderCanvasView headercanvasview, in.srain.cube.views.ptr.t pframe) {
        super();
        canvas = headercanvasview;
        ptrFrame = pframe;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // Cleared first, so the flag is false even when no fade follows.
        canvas.loadingAnimating = false;
        if (ptrFrame.A.a == 5 || ptrFrame.A.a == 4) {
            canvas.fadeMore(100);
        }
    }
}
