package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

public final class NavigationAnimatorUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final NavigationViewHolder holder;

    public NavigationAnimatorUpdateListener(NavigationViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The animated value is parsed from its string form, so it must print as a plain integer.
     * Anything else throws NumberFormatException.
     */
    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        int scrollOffset = Integer.valueOf(animation.getAnimatedValue().toString());
        holder.updateScrollOffset(scrollOffset);
    }
}
