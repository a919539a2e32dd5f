/*
 * An animation listener that ExpandableLayout attaches to a collapse animation of its content
 * view. While the animation runs it holds the layout's animating flag at TRUE. When it ends, it
 * hides the view, restores its scale, clears the flag and calls the layout's listener.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

/**
 * Hides the content when its collapse animation ends (shrinking to its top edge) and tells the
 * layout's listener once it is closed.
 */
final class CollapseAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final ExpandableLayout layout;
    final View view;

    CollapseAnimatorListener(ExpandableLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        layout.animating = Boolean.TRUE;
        // With the pivot at the top edge, any scaleY change shrinks the view toward its top.
        view.setPivotY(0f);
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        view.setVisibility(View.GONE);
        // The scale is reset only after the view is hidden, so it is invisible at that moment and
        // a later expand starts from full height.
        view.setScaleY(1f);
        layout.animating = Boolean.FALSE;
        if (layout.listener != null) {
            layout.listener.onCollapse();
        }
    }
}
