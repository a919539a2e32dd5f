/*
 * Sends the outcome and duration of one security check as a single ctBase event.
 */
package cn.brivovia.library.stat.wa;

import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;

/**
 * Reports the result of the start's security check.
 */
public final class SecurityCheckStat {

    private SecurityCheckStat() {
    }

    /**
     * @param flag the checker's result (0: passed)
     * @param cost how long the check took, in milliseconds
     */
    public static void report(int flag, long cost) {
        // For example report(0, 35) sends act_security_check with flag 0 and cost 35, both as
        // strings.
        StatReporter.report("ctBase", StatEvent.create("act_security_check")
                .put("flag", String.valueOf(flag)).put("cost", String.valueOf(cost)));
    }
}
