/*
 * Animator listener that takes the page's loading view out of the layout when an animation
 * finishes. GONE, unlike INVISIBLE, also frees the space the view took.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

final class HideViewAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GameDetailNativePage page;

    HideViewAnimatorListener(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    /**
     * When the animation ends, loadingView becomes GONE.
     */
    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        this.page.loadingView.setVisibility(View.GONE);
    }
}
