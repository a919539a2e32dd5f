package cn.brivovia.gamemanager.game.gamedetail.view;

/**
 * Its onAnimationEnd shows the info views and sets resting state 3, so a(int) handles calls again.
 */
final class BigHeadAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GameHeadGalleryView owner;

    BigHeadAnimationListener(GameHeadGalleryView owner) {
        this.owner = owner;
    }

    @Override // com.nineoldandroids.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        this.owner.showInfoViews();
        this.owner.animState = 3;
    }
}
