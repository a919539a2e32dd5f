/*
 * Slides the loading container vertically during a header animation. On each frame it reads the
 * animated fraction, adds the scaled distance to the canvas's base offset, and lays the container
 * out again at that top, keeping its left and right edges.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

/**
 * Moves loadingContainer to moreOffset + fraction * (loadingOffset + offset). With 10, 0.5 and 40 + 20
 * the top is 40. The height stays the measured height.
 */
public final class HeaderAnimUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final HeaderCanvasView canvas;
    final int offset;

    public HeaderAnimUpdateListener(HeaderCanvasView canvasview, int offset) {
        super();
        canvas = canvasview;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator valueanimator) {
        float fraction = valueanimator.getAnimatedFraction();
        // The int cast truncates the fractional part of the computed top.
        int top = (int) (canvas.moreOffset + fraction * (canvas.loadingOffset + offset));
        canvas.loadingContainer.layout(canvas.loadingContainer.getLeft(), top, canvas.loadingContainer.getRight(), canvas.loadingContainer.getMeasuredHeight() + top);
    }
}
