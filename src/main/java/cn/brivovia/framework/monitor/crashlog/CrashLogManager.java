/*
 * Holds no state and has no instances: its only constructor is private.
 */
package cn.brivovia.framework.monitor.crashlog;

/**
 * The owner FileNameReverseComparator names, for ordering crash logs newest name first. Nothing
 * in the app creates one; CrashLogReporter uploads the logs in the order they are listed.
 */
public final class CrashLogManager {

    private CrashLogManager() {
    }
}
