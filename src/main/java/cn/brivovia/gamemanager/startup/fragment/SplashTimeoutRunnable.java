/*
 * Calls SplashFragment.finishSplash for the given fragment when run; whoever posts it picks the
 * delay.
 */
package cn.brivovia.gamemanager.startup.fragment;

/**
 * The default splash's fallback end: after 15 s it ends without waiting for the startup init.
 */
final class SplashTimeoutRunnable implements Runnable {
    final SplashFragment fragment;

    SplashTimeoutRunnable(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SplashFragment.finishSplash(fragment);
    }
}
