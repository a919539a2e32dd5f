/*
 * Singleton CrashHandler that sends each crash event to two stat channels: CrashBusinessStats for
 * aggregated four-field records, and CrashStatReporter for "corepv" events tagged with process
 * type 1 for the main process or 2 for the core process. onAddCrashStats chooses the process by
 * comparing the given name with the main name and its ':core' variant, while onExitType asks
 * ProcessManager. A core type-10 count sets flags in both reporters, and onExitType then skips the
 * core unexpected-exit records. Java and jni logs trigger the aggregator flush and flushWaPersist.
 */
package cn.brivovia.framework.monitor.crash.stat;

import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.framework.monitor.crash.AppInfoProvider;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.util.LogSwitch;

public final class CrashMonitorCallback implements CrashHandler {
    private CrashMonitorCallback() {
    }

    public static final class InstanceHolder {
        private static final CrashMonitorCallback INSTANCE = new CrashMonitorCallback();

        public static CrashMonitorCallback getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Always returns true, and a count of zero or less skips both channels. Business stats go out
     * first for any process name, because CrashBusinessStats runs its own name check.
     */
    @Override
    public final boolean onAddCrashStats(String processName, int exceptionType, int count) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "onAddCrashStats key:" + exceptionType + "count:" + count + ",process:" + AppInfoProvider.getProcessName());
        }
        if (count > 0) {
            CrashBusinessStats.reportBreakdown(processName, exceptionType, count);
            if (!TextUtils.isEmpty(processName)) {
                if (processName.equals("com.aligame.gamemanager.supreme")) {
                    // In the main process, listed types are reported with their count under
                    // process type 1 and other types are dropped.
                    switch (exceptionType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                        case 10:
                        case 11:
                        case 15:
                        case 16:
                        case 17:
                            CrashStatReporter.reportCrash(1, exceptionType, count);
                            return true;
                        default:
                            return true;
                    }
                } else if (processName.equals("com.aligame.gamemanager.supreme:core")) {
                    switch (exceptionType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                        case 15:
                        case 16:
                        case 17:
                            CrashStatReporter.reportCrash(2, exceptionType, count);
                            return true;
                        // Type 10 also sets coreAnrRecorded, which later stops onExitType in this
                        // process from sending the core key-100 event.
                        case 10:
                            CrashStatReporter.reportCrash(2, exceptionType, count);
                            CrashStatReporter.coreAnrRecorded = true;
                            return true;
                        default:
                            return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public final void onLogGenerated(String logType) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "onLogGenerated logType:" + logType + ",process:" + AppInfoProvider.getProcessName());
        }
        // Only "java" and "jni" logs cause a flush, and the aggregator is flushed before the
        // persist call.
        if (!TextUtils.isEmpty(logType) && (logType.equals("java") || logType.equals("jni"))) {
            StatAggregator.getInstance().flush();
            CrashStatReporter.flushWaPersist();
        }
    }

    @Override
    public final void onExitType(int exitType) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "onExitType exitType:" + exitType + ",process:" + AppInfoProvider.getProcessName());
        }
        // Example: exitType 5 in the main process records unexpbreakdown/main/fore and then sends
        // key 100 and key 102 events, while exitType 1 sends only key 103.
        if (ProcessManager.getInstance().isMainProcess()) {
            if (exitType == 5) {
                CrashBusinessStats.reportStat("unexpbreakdown", "main", "fore", null);
            } else if (exitType == 6) {
                CrashBusinessStats.reportStat("unexpbreakdown", "main", "back", null);
            }
        } else if (ProcessManager.getInstance().isCoreProcess() && !CrashBusinessStats.anrRecorded) {
            if (exitType == 5 || exitType == 6) {
                CrashBusinessStats.reportStat("unexpbreakdown", "core", null, null);
            }
        }
        if (ProcessManager.getInstance().isMainProcess()) {
            if (exitType == 5) {
                CrashStatReporter.reportCrash(1, 100, 1);
            } else if (exitType == 6) {
                CrashStatReporter.reportCrash(1, 101, 1);
            }
            // Every main-process exit sends exactly one of key 102 (exitType other than 1) or key
            // 103 (exitType 1), on top of any 100 or 101 event.
            if (exitType != 1) {
                CrashStatReporter.reportCrash(1, 102, 1);
            } else {
                CrashStatReporter.reportCrash(1, 103, 1);
            }
        } else if (ProcessManager.getInstance().isCoreProcess() && !CrashStatReporter.coreAnrRecorded) {
            if (exitType == 5 || exitType == 6) {
                CrashStatReporter.reportCrash(2, 100, 1);
            }
        }
    }

    @Override
    public final void onCrashHandleInMain() {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "onCrashHandleInMain,process:" + AppInfoProvider.getProcessName());
        }
        // Records the main handler setup in both channels; onCrashHandleInCore does the same with
        // dimension "core" and process type 2.
        CrashBusinessStats.reportStat("crashinit", "main", null, null);
        CrashStatReporter.reportCrashInit(1);
    }

    @Override
    public final void onCrashHandleInCore() {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "onCrashHandleInCore,process:" + AppInfoProvider.getProcessName());
        }
        CrashBusinessStats.reportStat("crashinit", "core", null, null);
        CrashStatReporter.reportCrashInit(2);
    }

    @Override
    public final void onForegroundTimeSet(long foregroundTime) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "setStatCrashSetForegroundTime:" + foregroundTime + ",process:" + AppInfoProvider.getProcessName());
        }
        // Reports straight to "corepv" without going through reportEvent, so this event carries no
        // ev_ct tag.
        StatEvent statEvent = StatEvent.create("crash_set_fore_time");
        statEvent.put("set_time", String.valueOf(foregroundTime));
        StatReporter.report("corepv", statEvent);
    }

    public static void reportCrashInitFailed() {
        // Goes through reportEvent, so the event gets the ng_crash ev_ct tag and a count of 1.
        CrashStatReporter.reportEvent(StatEvent.create("crash_init_failed"), 1);
    }
}
