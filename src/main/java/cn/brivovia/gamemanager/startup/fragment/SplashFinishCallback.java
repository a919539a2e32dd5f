/*
 * Completion listener given to StartupInitializer.waitForComplete; on completion it ends the
 * splash through SplashFragment.finishSplash, whose body runs only once per fragment.
 */
package cn.brivovia.gamemanager.startup.fragment;

import cn.brivovia.gamemanager.startup.launch.monitor.SplashCompleteListener;

final class SplashFinishCallback implements SplashCompleteListener {
    final SplashFragment fragment;

    SplashFinishCallback(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public final void onComplete() {
        SplashFragment.finishSplash(fragment);
    }
}
