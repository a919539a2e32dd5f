package cn.brivovia.gamemanager.game.gamedetail.view;

/**
 * Its b shows the info views and sets resting state 3, so a(int) handles calls again.
 */
final class BigHeadAnimationListener extends com.d.a.c {
    final GameHeadGalleryView owner;

    BigHeadAnimationListener(GameHeadGalleryView owner) {
        this.owner = owner;
    }

    @Override // com.d.a.c
    public final void b(com.d.a.a_2 animation) {
        this.owner.showInfoViews();
        this.owner.animState = 3;
    }
}
