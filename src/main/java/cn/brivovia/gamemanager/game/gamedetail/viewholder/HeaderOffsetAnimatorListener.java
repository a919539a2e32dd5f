/*
 * When the offset animation ends, clears offsetAnimating. Only if ptrFrame.m is below ptrFrame.i,
 * it lays the loading container out from top 0 to the height given at construction and sets the
 * loading position from the ratio m / i.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

public final class HeaderOffsetAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final HeaderCanvasView canvas;
    final int canvasHeight;
    final in.srain.cube.views.ptr.t ptrFrame;

    public HeaderOffsetAnimatorListener(HeaderCanvasView headercanvasview, in.srain.cube.views.ptr.t pframe, int height) {
        super();
        canvas = headercanvasview;
        ptrFrame = pframe;
        canvasHeight = height;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        canvas.offsetAnimating = false;
        // When m reaches or passes i, nothing is laid out or rescaled here.
        if (ptrFrame.m < ptrFrame.i) {
            canvas.loadingContainer.layout(canvas.loadingContainer.getLeft(), 0, canvas.loadingContainer.getRight(), canvasHeight);
            // Multiplying by 1.0F avoids integer division. m 50 and i 100 give 0.5, so scale is 0.65;
            // scale stays between 0.3 and 1.
            float progress = ptrFrame.m * 1.0F / ptrFrame.i;
            float scale = 0.3F + 0.7F * progress;
            canvas.setLoadingPosition(scale, progress);
        }
    }
}
