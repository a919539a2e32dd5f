package cn.brivovia.gamemanager.game.gamedetail;

final class HideViewAnimatorListener extends com.d.a.c {
    final GameDetailNativePage page;

    HideViewAnimatorListener(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    /**
     * When the animator calls b, loadingView becomes GONE (8).
     */
    @Override
    public final void b(com.d.a.a_2 animation) {
        this.page.loadingView.setVisibility(8);
    }
}
