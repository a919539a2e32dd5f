/*
 * Collects one process's startup timings in a shared singleton. Startup code writes it field by
 * field, and it sends them as a single stat event once the home page has resumed.
 */
package cn.brivovia.gamemanager.startup.launch.stat;

import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;

/**
 * Timings of one start of the app, in milliseconds. startTime is the moment the process was
 * launched; the other values are durations or times since startTime, each written once (a value
 * of zero or less is not recorded yet). They are reported once, when the home page first shows.
 */
public final class SplashStats {
    private static final SplashStats INSTANCE = new SplashStats();

    /**
     * The launch time of the process (System.currentTimeMillis()).
     */
    public long startTime;
    public long multidexTime;
    /**
     * How long the generic framework and image loader took to set up.
     */
    public long initTime;
    /**
     * Time from the launch to the deferred (native library) init.
     */
    public long initCost;
    /**
     * Time from the launch to the splash being shown.
     */
    public long splashShowTime;
    /**
     * Time from the launch to the end of the splash.
     */
    public long splashFinishCost;
    public long homeViewCreatedTime;
    public long homeResumedTime;

    private boolean reported;

    private SplashStats() {
    }

    public static SplashStats getInstance() {
        return INSTANCE;
    }

    /**
     * Records the time from the launch to the end of the splash, if not recorded yet.
     */
    public void recordSplashEnd(long cost) {
        // Only the first positive cost is kept; a later call, for example from a second splash
        // ending, leaves the recorded value as it is.
        if (splashFinishCost <= 0) {
            splashFinishCost = cost;
        }
    }

    /**
     * Reports the timings once per process, as soon as the home page has been resumed.
     */
    public synchronized void report() {
        // A call made before homeResumedTime is set returns without setting reported, so a later
        // call after the resume still sends the event. After one send, every call returns here.
        if (reported || homeResumedTime <= 0) {
            return;
        }
        reported = true;
        // Every value is sent as its decimal string, so a timing that was never recorded goes out
        // as "0".
        StatEvent event = StatEvent.create("startup_cost")
                .put("multidex", String.valueOf(multidexTime))
                .put("init", String.valueOf(initTime))
                .put("so_init", String.valueOf(initCost))
                .put("splash_show", String.valueOf(splashShowTime))
                .put("splash_finish", String.valueOf(splashFinishCost))
                .put("home_view", String.valueOf(homeViewCreatedTime))
                .put("home_resume", String.valueOf(homeResumedTime));
        StatReporter.report("ctPerf", event);
    }
}
