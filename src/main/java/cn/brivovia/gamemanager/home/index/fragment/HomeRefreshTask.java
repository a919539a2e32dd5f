package cn.brivovia.gamemanager.home.index.fragment;

final class HomeRefreshTask implements Runnable {
    final HomeFragment homeFragment;

    HomeRefreshTask(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Wraps access$4200 on the home fragment so that it can run as a Runnable.
        HomeFragment.access$4200(this.homeFragment);
    }
}
