/*
 * Task scheduled with the UI event type that registers jank monitoring once. It obtains the object
 * from com.uc.a.c.a(), calls its no-argument a(), attaches a JankResultCallback, then registers an
 * AnrTraceListener with the context, anrTimeMs and the main thread's id.
 */
package cn.brivovia.framework.monitor.jank;

import android.os.Looper;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class JankStartJob extends BaseTask {
    /**
     * Holds the init runnable, not the monitor; the JankMonitor is reached through that runnable's
     * monitor field.
     */
    final JankInitRunnable monitor;

    JankStartJob(JankInitRunnable jankInitRunnable, String debugMessage, EventType eventType) {
        super(debugMessage, eventType);
        this.monitor = jankInitRunnable;
    }

    @Override
    public final void run() {
        StatLogger.debug("Jank#start");
        if (!this.monitor.monitor.registered) {
            this.monitor.monitor.ucMonitor = com.uc.a.c.a();
            if (this.monitor.monitor.ucMonitor != null) {
                this.monitor.monitor.ucMonitor.a();
                this.monitor.monitor.ucMonitor.a(new JankResultCallback(this.monitor.monitor));
                StatLogger.debug("Jank#registerPAANRListener anrTime:%d", Integer.valueOf(this.monitor.monitor.anrTimeMs));
                this.monitor.monitor.ucMonitor.a(this.monitor.monitor.context, new AnrTraceListener(this.monitor.monitor), this.monitor.monitor.anrTimeMs, Looper.getMainLooper().getThread().getId());
                // Set only when the object was obtained, so a null result leaves registration open
                // for a later start.
                this.monitor.monitor.registered = true;
            }
        }
    }
}
