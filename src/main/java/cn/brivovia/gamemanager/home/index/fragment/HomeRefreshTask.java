package cn.brivovia.gamemanager.home.index.fragment;

final class HomeRefreshTask implements Runnable {
    final HomeFragment homeFragment;

    HomeRefreshTask(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Asks for the home pop-up ad, run as a Runnable.
        HomeFragment.requestAdShow(this.homeFragment);
    }
}
