package cn.brivovia.gamemanager.settings.test;

import android.content.pm.ApplicationInfo;

import cn.brivovia.framework.BrivoViaClientApplication;

/**
 * The app as a debug build runs it: its own Application, debuggable, so the debug-only start
 * (the developer tools) runs too.
 */
public class DebugBuildApp extends BrivoViaClientApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        super.onCreate();
    }
}
