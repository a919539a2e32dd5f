package cn.brivovia.gamemanager.game.gamedetail;

final class ToggleAnimatorListener extends com.d.a.c {
    final GameDetailNativePage page;

    ToggleAnimatorListener(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    /**
     * When the animator calls b, footerExpandable flips and access$8900 runs with false.
     */
    @Override
    public final void b(com.d.a.a_2 animation) {
        this.page.footerExpandable = !this.page.footerExpandable;
        GameDetailNativePage.access$8900(this.page, false);
    }
}
