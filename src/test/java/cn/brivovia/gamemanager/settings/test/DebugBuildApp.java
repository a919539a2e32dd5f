/*
 * Sets FLAG_DEBUGGABLE on the application info in beforeStart, so start code that checks the flag
 * takes its debug-only path.
 */
package cn.brivovia.gamemanager.settings.test;

import android.content.pm.ApplicationInfo;

import cn.brivovia.library.stat.BackendStartApp;

/**
 * The app as a debug build runs it: the tests' Application, debuggable, so the debug-only start
 * (the developer tools) runs too.
 */
public class DebugBuildApp extends BackendStartApp {

    @Override
    protected void beforeStart() {
        getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }
}
