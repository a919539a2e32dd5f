/*
 * Uncaught-exception handler that, when OomChecker finds an OutOfMemoryError in the throwable or
 * its cause chain, reports an "act_out_of_memory" stat event and flushes the persisted stats. It
 * then passes the exception to defaultHandler if one is set, so normal crash handling still runs.
 * Both public fields are set by whoever installs the handler.
 */
package cn.brivovia.framework.monitor.crash;

import android.content.Context;
import android.util.Log;

import cn.brivovia.framework.monitor.crash.stat.CrashStatReporter;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.util.LogSwitch;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    public static CrashHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "NGCrashHandler uncaughtException,process:" + AppInfoProvider.getProcessName());
        }
        // isOutOfMemory dereferences any argument that is not an OutOfMemoryError, so a null
        // throwable must not reach it.
        if (ex != null) {
            // OOM事件
            if (OomChecker.isOutOfMemory(ex)) {
                if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
                    Log.i(LogSwitch.TAG_MONITOR, "NGCrashHandler statOOMCrash,process:" + AppInfoProvider.getProcessName());
                }
                // 计算OOM崩溃
                StatReporter.report("ctPerf", StatEvent.create("act_out_of_memory"));
                // The flush happens here, before the default handler runs, because the default
                // handler normally ends the process.
                CrashStatReporter.flushWaPersist();
            }
        }
        // Without a default handler, the exception goes no further than this method.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private static final class InstanceHolder {
        private static final CrashHandler instance = new CrashHandler();
    }

}
