/*
 * Sends formatted messages to the Android log under one tag after checking StatLogConfig for the
 * call's level. Every public method funnels into print, which returns early when the level is off,
 * so disabled levels never pay for formatting. Message overloads go through format; Throwable
 * overloads print an empty message with the stack trace.
 */
package cn.brivovia.library.stat.log;

import android.util.Log;

/**
 * The app's log: one method per level (trace, debug, info, warn, error), each taking either a
 * message with optional String.format arguments or a Throwable. A line is printed only when
 * {@link StatLogConfig} enables its level.
 */
public final class StatLogger {

    /**
     * Each level is a distinct bit; this value is what print passes to
     * StatLogConfig.isLevelEnabled.
     */
    public static final int LEVEL_TRACE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 8;
    public static final int LEVEL_ERROR = 16;

    private static final String TAG = "StatLogger";

    private StatLogger() {
    }

    /**
     * A logger handle for one class; calls through it are the static level methods.
     */
    public static StatLogger create(String name) {
        // The name is not used and every call returns a new handle; all the state is static.
        return new StatLogger();
    }

    /**
     * True when debug lines are printed, as in debuggable builds.
     */
    public static boolean isDebug() {
        // Tests the debug bit only, whatever other levels are enabled.
        return StatLogConfig.isLevelEnabled(LEVEL_DEBUG);
    }

    public static void trace(String message, Object... args) {
        print(LEVEL_TRACE, message, args, null);
    }

    public static void trace(Throwable throwable) {
        print(LEVEL_TRACE, null, null, throwable);
    }

    public static void debug(String message, Object... args) {
        print(LEVEL_DEBUG, message, args, null);
    }

    public static void debug(Throwable throwable) {
        print(LEVEL_DEBUG, null, null, throwable);
    }

    public static void info(String message, Object... args) {
        print(LEVEL_INFO, message, args, null);
    }

    public static void info(Throwable throwable) {
        print(LEVEL_INFO, null, null, throwable);
    }

    public static void warn(String message, Object... args) {
        print(LEVEL_WARN, message, args, null);
    }

    public static void warn(Throwable throwable) {
        print(LEVEL_WARN, null, null, throwable);
    }

    public static void error(String message, Object... args) {
        print(LEVEL_ERROR, message, args, null);
    }

    public static void error(Throwable throwable) {
        print(LEVEL_ERROR, null, null, throwable);
    }

    private static void print(int level, String message, Object[] args, Throwable throwable) {
        if (!StatLogConfig.isLevelEnabled(level)) {
            return;
        }
        // With a throwable the message is left empty and Log prints the throwable's stack trace
        // instead.
        String text = throwable != null ? "" : format(message, args);
        switch (level) {
            case LEVEL_TRACE:
                Log.v(TAG, text, throwable);
                break;
            case LEVEL_DEBUG:
                Log.d(TAG, text, throwable);
                break;
            case LEVEL_INFO:
                Log.i(TAG, text, throwable);
                break;
            case LEVEL_WARN:
                Log.w(TAG, text, throwable);
                break;
            // LEVEL_ERROR and any unknown level value both end here.
            default:
                Log.e(TAG, text, throwable);
                break;
        }
    }

    private static String format(String message, Object[] args) {
        // With no arguments the message is printed as is, so a stray percent sign cannot throw; a
        // null message prints as the text null.
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            StringBuilder builder = new StringBuilder(message);
            for (Object arg : args) {
                builder.append(' ').append(arg);
            }
            return builder.toString();
        }
    }
}
