package cn.brivovia.gamemanager.game.gamedetail;

final class ToggleAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GameDetailNativePage page;

    ToggleAnimatorListener(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    /**
     * When the animation ends, footerExpandable flips and the footer is shown again, without animation.
     */
    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        this.page.footerExpandable = !this.page.footerExpandable;
        this.page.updateFooter(false);
    }
}
