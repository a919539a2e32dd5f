/*
 * Defers RemoteSplashFragment.notifySplashFinished until the runnable is run, with the showHome
 * choice fixed when it is built.
 */
package cn.brivovia.gamemanager.startup.fragment;

/**
 * Ends the promotion splash on the main thread.
 */
final class FinishSplashRunnable implements Runnable {
    final RemoteSplashFragment fragment;
    final boolean showHome;

    FinishSplashRunnable(RemoteSplashFragment fragment, boolean showHome) {
        this.fragment = fragment;
        this.showHome = showHome;
    }

    @Override
    public final void run() {
        RemoteSplashFragment.notifySplashFinished(fragment, showHome);
    }
}
