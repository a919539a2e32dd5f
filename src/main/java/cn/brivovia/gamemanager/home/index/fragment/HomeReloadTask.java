package cn.brivovia.gamemanager.home.index.fragment;

final class HomeReloadTask implements Runnable {
    final HomeFragment homeFragment;

    HomeReloadTask(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ends the back-press exit window, run as a Runnable.
        HomeFragment.resetExitPending(this.homeFragment, false);
    }
}
