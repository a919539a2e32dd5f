/*
 * Writes the image loader's messages to the Android log under one tag. Two volatile switches can
 * be set from any thread: info needs logsEnabled, and debug needs both switches.
 */
package com.alralix.util;

import android.util.Log;

/**
 * The image loader's log, off unless switched on.
 */
public final class Logger {

    private static final String TAG = "AlraLix";
    private static volatile boolean logsEnabled;
    private static volatile boolean debugLogsEnabled;

    private Logger() {
    }

    public static void enableLogs(boolean enable) {
        logsEnabled = enable;
    }

    public static void enableDebugLogs(boolean enable) {
        debugLogsEnabled = enable;
    }

    /**
     * Debug output also needs the general switch, so enabling debug logs alone prints nothing.
     */
    public static boolean isDebugEnabled() {
        return logsEnabled && debugLogsEnabled;
    }

    public static void debug(String message) {
        if (isDebugEnabled()) {
            Log.d(TAG, message);
        }
    }

    public static void info(String message) {
        if (logsEnabled) {
            Log.i(TAG, message);
        }
    }

    /**
     * Errors are written even with logs off.
     */
    public static void error(String message) {
        Log.e(TAG, message);
    }
}
