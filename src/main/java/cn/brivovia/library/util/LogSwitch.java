/*
 * Decides whether a tag's diagnostic logs are written: the debuggable flag from AppEnv switches
 * all of them on, otherwise Log.isLoggable checks the tag's system property at DEBUG level.
 */
package cn.brivovia.library.util;

import android.util.Log;

import cn.brivovia.library.env.AppEnv;

/**
 * Whether the diagnostic logs of a part of the app are written: always in a debug build, and in a
 * release build when the tag is switched on with "adb shell setprop log.tag.TAG DEBUG".
 */
public final class LogSwitch {

    /** Logs of the crash and jank monitors. */
    public static final String TAG_MONITOR = "NGMonitor";
    /** Logs of the crash statistics. */
    public static final String TAG_CRASH = "NGCrash";

    private LogSwitch() {
    }

    public static boolean isDebug() {
        return AppEnv.getInstance().isDebuggable();
    }

    public static boolean isEnabled(String tag) {
        return isDebug() || Log.isLoggable(tag, Log.DEBUG);
    }
}
