/*
 * Base activity that ties each screen into the app's startup, share, install and exit handling.
 * Startup state is saved and restored with the instance state. Share results, and activity results
 * whose request code is 2048 or more, are forwarded. The activity finishes on either of two exit
 * notifications. It tracks the foreground in preferences and in ForegroundRegistry. The
 * notification registrations made in onCreate are undone in onDestroy, and registering in onStart
 * is paired with unregistering in onStop.
 */
package cn.brivovia.framework.adapter;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.activity.ActivityHelper;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.startup.StartupState;
import cn.brivovia.gamemanager.startup.StartupStateStore;
import cn.brivovia.gamemanager.startup.launch.StartupHelper;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.SharePanelManager;
import cn.brivovia.share.handler.ShareResultHandler;

public class BaseActivityWrapper extends BaseActivity implements NotificationListener {
    /**
     * Set in onCreate, so it is null before onCreate runs or when super.onCreate throws.
     */
    protected BrivoViaClientApplication application;
    private ActivityHelper activityHelper;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        StatLogger.debug("#startup#" + toString());
        // Startup state is written before super saves and read back after super restores.
        StartupStateStore.save(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        StatLogger.debug("#startup#" + toString());
        super.onRestoreInstanceState(savedInstanceState);
        StartupStateStore.restore(savedInstanceState);
    }

    /**
     * Created on first use and reused afterwards.
     */
    public final ActivityHelper getActivityHelper() {
        if (activityHelper == null) {
            activityHelper = new ActivityHelper();
        }
        return activityHelper;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Share handling is skipped while the activity is finishing.
        if (!isFinishing()) {
            StatLogger.debug("#startup#" + toString());
            ShareResultHandler.handleNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareResultHandler.handleActivityResult(requestCode, resultCode, data);
        // Codes of 2048 or more also go to the install handler; for example, 2050 is forwarded
        // with its result code and intent, while 100 reaches only ShareResultHandler.
        if (requestCode >= 2048) {
            Bundle analysisBundle = new Bundle();
            analysisBundle.putInt("bundle_request_code", requestCode);
            analysisBundle.putInt("resultCode", resultCode);
            analysisBundle.putParcelable("intent", data);
            FrameworkContext.getInstance().getEnvironment().sendMessage("install_biz_install_result_handle", analysisBundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatLogger.debug("#startup#" + toString());
        // If super.onCreate throws, the activity finishes and returns before the window setup and
        // the notification registrations.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            finish();
            return;

        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(
                android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED |
                        android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        application = BrivoViaClientApplication.getInstance();

        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_exit", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("application_exit", this);
        // A 5000 ms delayed init is scheduled only when none is scheduled yet and the splash is
        // not showing.
        if (!StartupHelper.isDelayInitScheduled() && !StartupState.splashShowing) {
            StartupHelper.scheduleDelayedInit(5000L, true);
        }

        // Sends "act_finish_activity" when MainActivity is not running.
        if(!MainActivity.isRunning()){
            FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("act_finish_activity"));
        }
    }

    @Override
    public void onNotify(Event event) {
        // Both exit events finish this activity.
        if ("application_exit".equals(event.name)) {
            finish();
        } else {
            if ("base_biz_exit".equals(event.name)) {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set to false on pause and to true on resume, each after super, so the preference follows
        // the last resumed or paused activity.
        AppEnvironment.getInstance().getPreferences().putBoolean("prefs_is_app_froground", false);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, mirroring onStart, which registers after super.onStart.
        ForegroundRegistry.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ForegroundRegistry.getInstance().register(this);
    }

    @Override
    public void onResume() {
        StatLogger.debug("#startup#" + toString());
        super.onResume();
        AppEnvironment.getInstance().getPreferences().putBoolean("prefs_is_app_froground", true);
    }

    @Override
    public final void exitToHome() {
        // When this is the only activity and the current one is not named HomeActivity,
        // HomeFragment is started first so the app does not close; any exception from finish is
        // swallowed.
        if (FrameworkContext.getInstance().getEnvironment().getActivityCount() == 1
                && !FrameworkContext.getInstance().getEnvironment().getCurrentActivity().getClass().getSimpleName().equals("HomeActivity")) {
            FrameworkContext.getInstance().getEnvironment().startFragment(
                    "cn.brivovia.gamemanager.home.index.fragment.HomeFragment",
                    null, false, 2);
        }
        try {
              super.finish();
        } catch (Exception e) {
        }

    }


    @Override
    public void onDestroy() {
        StatLogger.debug("#startup#" + toString());
        // Undoes both registrations made in onCreate; an exception from super.onDestroy is logged
        // instead of thrown.
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_exit", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("application_exit", this);
        SharePanelManager.getInstance().release();
        try {
            super.onDestroy();
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }
}
