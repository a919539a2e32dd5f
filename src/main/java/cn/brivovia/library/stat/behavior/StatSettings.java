/*
 * Holds one process-wide set of intercepted stat actions, read without locking through a volatile
 * field.
 */
package cn.brivovia.library.stat.behavior;

import cn.brivovia.library.stat.log.StatLogger;

import java.util.Set;

/**
 * Settings of the counted stats: the actions that are not to be counted. Null, the default, lets
 * every action be counted.
 */
public final class StatSettings {
    private static final StatSettings instance = new StatSettings();

    /**
     * Assign a new set to change it rather than changing the set in place, since only the
     * reference is volatile.
     */
    public volatile Set<String> interceptedActions;

    private StatSettings() {
    }

    public static StatSettings getInstance() {
        return instance;
    }

    /**
     * Called instead of counting a key whose action is intercepted.
     */
    public void intercept(String key) {
        // Logs at debug level only, so nothing shows unless StatLogConfig enables debug.
        StatLogger.debug("%s intercepted key: %s", "Stat#", key);
    }
}
