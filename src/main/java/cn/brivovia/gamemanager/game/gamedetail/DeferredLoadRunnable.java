package cn.brivovia.gamemanager.game.gamedetail;

/**
 * Runs the page's two deferred loads in order: first with the current tabTag, then with null.
 */
final class DeferredLoadRunnable implements Runnable {
    final GameDetailNativePage page;

    DeferredLoadRunnable(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GameDetailNativePage.access$7100(this.page, this.page.tabTag);
        GameDetailNativePage.access$7400(this.page, null);
    }
}
