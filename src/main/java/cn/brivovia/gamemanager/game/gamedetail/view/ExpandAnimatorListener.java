/*
 * An animation listener that ExpandableLayout attaches to an expand animation of its content view.
 * At the start it raises the layout's animating flag and makes the view visible and opaque. At the
 * end it clears the flag and calls the layout's listener.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

/**
 * Shows the content when its expand animation starts (growing from its top edge) and tells the
 * layout's listener once it is open.
 */
final class ExpandAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final ExpandableLayout layout;
    final View view;

    ExpandAnimatorListener(ExpandableLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        layout.animating = Boolean.TRUE;
        // With the pivot at the top edge, any scaleY change grows the view downward from its top.
        view.setPivotY(0f);
        // Alpha is reset to 1, so a view that was left transparent still shows during the expand.
        view.setAlpha(1f);
        // The view is made visible at the start rather than the end, so the whole animation is
        // seen.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        layout.animating = Boolean.FALSE;
        if (layout.listener != null) {
            layout.listener.onExpand();
        }
    }
}
