/*
 * Collects an event's values in one string map that StatReporter reads directly.
 */
package cn.brivovia.library.stat.event;

import java.util.HashMap;

/**
 * An event for the WA statistics: its action (sent as "ev_ac") and its named values, reported
 * under a category with {@link StatReporter}.
 */
public final class StatEvent {
    /**
     * Package-private so StatReporter in this package can pass it on; ev_ac is put first, so a
     * later put of ev_ac replaces the action.
     */
    final HashMap<String, String> data = new HashMap<>();

    private StatEvent(String action) {
        data.put("ev_ac", action);
    }

    public static StatEvent create(String action) {
        return new StatEvent(action);
    }

    /**
     * Sets a value and returns this event, so calls can be chained.
     */
    public StatEvent put(String key, String value) {
        data.put(key, value);
        return this;
    }
}
