/*
 * Wraps a name and a duration into one event and passes it to StatReporter; the singleton holds no
 * state.
 */
package cn.brivovia.library.stat;

import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;

/**
 * Reports how long a measured piece of work took, as "act_perf_timing" on the "ctPerf" category.
 */
public final class PerfStat {
    private static final PerfStat instance = new PerfStat();

    private PerfStat() {
    }

    public static PerfStat getInstance() {
        return instance;
    }

    /**
     * @param persistNow whether the statistics SDK persists the event at once rather than with
     *                   the next upload
     */
    public void addTiming(String name, long costMillis, boolean persistNow) {
        // The cost is sent as decimal text, so 250 ms becomes "250".
        StatReporter.report("ctPerf", StatEvent.create("act_perf_timing")
                .put("name", name).put("cost", String.valueOf(costMillis)));
        if (persistNow) {
            // Called only when persistNow is true, and only after the event has been reported.
            com.wa.base.wa.c_2.a(0);
        }
    }
}
