/*
 * When run, selects the page's tab for tabTag and then loads active info with a null argument, in
 * that order.
 */
package cn.brivovia.gamemanager.game.gamedetail;

final class DeferredLoadRunnable implements Runnable {
    final GameDetailNativePage page;

    DeferredLoadRunnable(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.page.selectTab(this.page.tabTag);
        this.page.loadActiveInfo(null);
    }
}
