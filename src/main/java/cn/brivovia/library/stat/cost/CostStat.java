/*
 * Turns one timing of the security component into a single event with count 1.
 */
package cn.brivovia.library.stat.cost;

import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;

/**
 * Reports how long one call of the security component took and whether it gave a result, as
 * "act_cost" on the "ctPerf" category.
 */
public final class CostStat {

    private CostStat() {
    }

    /**
     * For example record(3, 120, true) sends act_cost with type 3, cost 120 and success 1; false
     * gives success 0.
     */
    public static void record(int type, long costMillis, boolean success) {
        StatReporter.report("ctPerf", StatEvent.create("act_cost").put("type", String.valueOf(type))
                .put("cost", String.valueOf(costMillis)).put("success", success ? "1" : "0"));
    }
}
