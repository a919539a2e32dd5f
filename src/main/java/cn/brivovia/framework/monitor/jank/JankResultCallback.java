/*
 * Sorts each engine result into record flags and hands non-zero flags to JankRecordRunnable on the
 * monitor's executor.
 */
package cn.brivovia.framework.monitor.jank;

import cn.brivovia.library.stat.PerfStat;

final class JankResultCallback implements com.uc.a.e {
    final JankMonitor monitor;

    JankResultCallback(JankMonitor jankMonitor) {
        this.monitor = jankMonitor;
    }

    @Override
    public final void a(com.uc.a.d engineData) {
        if (engineData != null) {
            long costTimeMs = engineData.d;
            // Flags: 1 = stall under 2s, 2 = jank of 2s or more, 4 = ANR
            int flags;
            // Per-window caps of 5 stalls, 100 janks and 100 ANRs limit the records. Example: a
            // value of 6000 with anrTimeMs 5000, jankNum 10 and anrNum 3 gives 2 | 4 = 6. A value
            // of 1500 after five stalls gives 0, so nothing is queued. The ANR test runs on both
            // branches, so a threshold below 2000 also flags short stalls.
            if (costTimeMs < 2000L) {
                if (this.monitor.unJankNum < 5) {
                    flags = 1;
                } else {
                    flags = 0;
                }
            } else {
                PerfStat.getInstance().addTiming("JankAnalysis", costTimeMs, false);
                if (this.monitor.jankNum < 100) {
                    flags = 2;
                } else {
                    flags = 0;
                }
            }
            if (costTimeMs >= this.monitor.anrTimeMs) {
                PerfStat.getInstance().addTiming("ANRAnalysis", costTimeMs, false);
                if (this.monitor.anrNum < 100) {
                    flags |= 4;
                }
            }
            if (flags != 0) {
                this.monitor.executor.execute(new JankRecordRunnable(this, flags, engineData));
            }
        }
    }
}
