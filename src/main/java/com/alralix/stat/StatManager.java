/*
 * Keeps one process-wide map of named long values behind a singleton. Writers set or add to a
 * value and say whether it resets once read. performAction copies the whole map out and then drops
 * the names marked for reset, so they start again from nothing. All three public methods
 * synchronize on the instance, so a read and its reset happen as one step.
 */
package com.alralix.stat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The image loader's statistics: named values, read out by {@link #performAction}.
 */
public final class StatManager {

    private static final StatManager INSTANCE = new StatManager();

    private final Map<String, Long> stats = new HashMap<>();
    /**
     * Names whose latest write asked for a reset. mark keeps this set in step, so the last write
     * for a name decides.
     */
    private final Set<String> resetAfterRead = new HashSet<>();

    public static StatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets a value.
     *
     * @param resetAfterRead whether the value starts again from 0 once read
     */
    public synchronized void setStat(String name, long value, boolean resetAfterRead) {
        stats.put(name, value);
        mark(name, resetAfterRead);
    }

    /**
     * Adds to a value.
     *
     * @param resetAfterRead whether the value starts again from 0 once read
     */
    public synchronized void addStat(String name, long value, boolean resetAfterRead) {
        Long old = stats.get(name);
        // A missing name counts as 0. The first add of 5 stores 5, and a later add of 3 stores 8.
        // The long sum wraps silently on overflow.
        stats.put(name, (old == null ? 0 : old) + value);
        mark(name, resetAfterRead);
    }

    /**
     * {@link Action#ACTION_GET_STAT_RESULT} puts every value into data; false if there is none.
     */
    public synchronized boolean performAction(Action action, Map data) {
        // Returns false without touching data for any other action, a null map or an empty map.
        if (action != Action.ACTION_GET_STAT_RESULT || data == null || stats.isEmpty()) {
            return false;
        }
        // Copies every value, marked or not. Only marked names are then removed, so unmarked
        // values appear again on the next read.
        data.putAll(stats);
        for (String name : resetAfterRead) {
            stats.remove(name);
        }
        resetAfterRead.clear();
        return true;
    }

    private void mark(String name, boolean reset) {
        if (reset) {
            resetAfterRead.add(name);
        } else {
            resetAfterRead.remove(name);
        }
    }

    public enum Action {
        ACTION_GET_STAT_RESULT
    }
}
