package cn.brivovia.gamemanager.home.index.fragment;

final class HomeReloadTask implements Runnable {
    final HomeFragment homeFragment;

    HomeReloadTask(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs access$4800 with false on the home fragment as a Runnable.
        HomeFragment.access$4800(this.homeFragment, false);
    }
}
