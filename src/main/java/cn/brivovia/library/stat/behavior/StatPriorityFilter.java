/*
 * Sorts stat actions into two priorities by whether their name is in one fixed set.
 */
package cn.brivovia.library.stat.behavior;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells the actions whose counts are stored as high priority (2) from the rest (3), so the
 * activation, start and download counts can be uploaded on their own.
 */
final class StatPriorityFilter {

    private static final Set<String> HIGH_PRIORITY_ACTIONS = new HashSet<>(Arrays.asList(
            "activate", "baseinformation", "startup", "btn_down", "ad_down", "btn_install",
            "btn_upgrade"));

    private StatPriorityFilter() {
    }

    /**
     * Exact, case-sensitive match; any action not in the set, null included, is not high priority.
     */
    static boolean isHighPriority(String actionId) {
        return HIGH_PRIORITY_ACTIONS.contains(actionId);
    }
}
