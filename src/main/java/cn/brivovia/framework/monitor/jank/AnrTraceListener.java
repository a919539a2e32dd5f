/*
 * Each received trace is wrapped with this listener in an AnrStackRunnable and queued on the
 * monitor's executor, so the method only hands it on.
 */
package cn.brivovia.framework.monitor.jank;

/**
 * Told the main thread's stack when the jank monitor finds it stuck past the ANR time; the trace
 * is written to the ANR folder on the monitor's executor.
 */
final class AnrTraceListener implements com.uc.a.b {
    final JankMonitor monitor;

    AnrTraceListener(JankMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void a(String trace) {
        monitor.executor.execute(new AnrStackRunnable(this, trace));
    }
}
