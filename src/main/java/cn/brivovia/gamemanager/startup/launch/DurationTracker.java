/*
 * Measures each foreground stretch of the app in whole seconds: onForeground stamps the start
 * time, and onBackground records the elapsed seconds as a "duration" stat.
 */
package cn.brivovia.gamemanager.startup.launch;

import cn.brivovia.framework.adapter.AppStatusAdapter;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class DurationTracker implements AppStatusAdapter.AppStatusListener {
    /**
     * Stays 0 until onForeground has been called.
     */
    private long startTime = 0;

    @Override
    public final void onForeground() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public final void onBackground() {
        long stopTime = System.currentTimeMillis();
        // Integer division truncates, so 90,999 ms between the two calls is recorded as "90".
        long duration = (stopTime - startTime) / 1000;
        StatAggregator.getInstance().recordTwoFields("duration", String.valueOf(duration));
    }
}
