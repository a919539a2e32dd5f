/*
 * Listens to a nineoldandroids Animator on behalf of one NavigationViewHolder and writes that
 * holder's public isAnimating field.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

public final class NavigationAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    /**
     * The holder whose isAnimating field onAnimationEnd clears; the same holder is the one whose
     * scroll offset the paired update listener drives.
     */
    final NavigationViewHolder holder;

    public NavigationAnimatorListener(NavigationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    /**
     * Only onAnimationEnd acts: it lets the holder accept a new animation. The other callbacks do
     * nothing.
     */
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        holder.isAnimating = false;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }
}
