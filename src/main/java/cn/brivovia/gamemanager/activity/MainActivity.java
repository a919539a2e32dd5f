/*
 * Routes launcher intents to StartupHelper: the first intent on creation, and a later one as a
 * pull-up. A static counter tells other code whether any launcher instance is alive. showSplash
 * picks the splash fragment by type and starts it in the activity's environment.
 */
package cn.brivovia.gamemanager.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.gamemanager.startup.launch.StartupHelper;

/**
 * The launcher activity: hands its intent to the start (splash, then the home page) and hosts the
 * splash pages.
 */
public class MainActivity extends BaseActivityWrapper {
    private static final String DEFAULT_SPLASH_PAGE = "cn.brivovia.gamemanager.startup.fragment.SplashFragment";
    private static final String REMOTE_SPLASH_PAGE = "cn.brivovia.gamemanager.startup.fragment.RemoteSplashFragment";

    /**
     * The number of MainActivity instances created and not yet destroyed.
     */
    private static int instances;

    public static boolean isRunning() {
        return instances > 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Counted before super.onCreate so isRunning is already true during the startup work;
        // onDestroy makes the matching decrement.
        instances++;
        super.onCreate(savedInstanceState);
        // super.onCreate may have finished the activity, and then no launch is handled.
        if (!isFinishing()) {
            StartupHelper.handleLaunch(this, getIntent());
        }
    }

    /**
     * An intent for the running launcher is a pull-up.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, so later reads see the pull-up intent rather than the one the
        // activity was created with.
        setIntent(intent);
        StartupHelper.handlePullUpLaunch(this, intent);
    }

    @Override
    public void onDestroy() {
        instances--;
        super.onDestroy();
    }

    /**
     * Shows the splash page of the type ("DEFAULT_SPLASH" or "REMOTE_SPLASH") in the activity.
     *
     * @param needPromote whether the default splash waits for a promotion splash
     */
    public static void showSplash(MainActivity activity, String type, boolean needPromote) {
        Bundle args = new Bundle();
        args.putBoolean("need_promote", needPromote);
        // Any type other than "REMOTE_SPLASH", null included, gets the default splash.
        String page = "REMOTE_SPLASH".equals(type) ? REMOTE_SPLASH_PAGE : DEFAULT_SPLASH_PAGE;
        activity.environment.startFragment(page, args, false, 0);
    }
}
