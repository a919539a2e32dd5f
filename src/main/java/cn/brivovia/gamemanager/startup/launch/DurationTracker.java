package cn.brivovia.gamemanager.startup.launch;

import cn.brivovia.framework.adapter.AppStatData;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class DurationTracker implements AppStatData.StatListener {
    /**
     * Stays 0 until onStart has been called.
     */
    private long startTime = 0;

    @Override
    public final void onStart() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public final void onStop() {
        long stopTime = System.currentTimeMillis();
        // Integer division gives whole seconds. For example, 2500 ms records as "2".
        long duration = (stopTime - startTime) / 1000;
        StatAggregator.getInstance().recordTwoFields("duration", String.valueOf(duration));
    }
}
