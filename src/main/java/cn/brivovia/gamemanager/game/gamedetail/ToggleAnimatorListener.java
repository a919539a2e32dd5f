package cn.brivovia.gamemanager.game.gamedetail;

final class ToggleAnimatorListener extends com.d.a.c {
    final GameDetailNativePage page;

    ToggleAnimatorListener(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    /**
     * When the animator calls b, footerExpandable flips and the footer is shown again, without animation.
     */
    @Override
    public final void b(com.d.a.a_2 animation) {
        this.page.footerExpandable = !this.page.footerExpandable;
        this.page.updateFooter(false);
    }
}
