/*
 * Builds StatEvent records for crash statistics and sends them to the "corepv" channel through
 * StatReporter. reportEvent is the shared path: it tags events with ev_ct "ng_crash" and a repeat
 * count, and reportCrash and reportLogUploadResult both use it. reportCrashInit reports directly
 * without the tag. flushWaPersist acts only when WaStatConfig is enabled.
 */
package cn.brivovia.framework.monitor.crash.stat;

import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.monitor.crash.AppInfoProvider;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.event.WaStatConfig;
import cn.brivovia.library.util.LogSwitch;

import com.wa.base.wa.c_2;

public final class CrashStatReporter {
    /**
     * Set by CrashMonitorCallback when the core process reports type 10 and read by its onExitType
     * to skip the core key-100 event. It is static and never reset here, so it holds for the life
     * of the process.
     */
    static boolean coreAnrRecorded = false;

    public static void reportEvent(StatEvent statEvent, int count) {
        statEvent.put("ev_ct", "ng_crash");
        StatReporter.report("corepv", statEvent, count);
    }

    /**
     * Key and process type are stored as decimal strings; for example, reportCrash(2, 10, 3) sends
     * cs_key "10" and proc_type "2" with count 3.
     */
    public static void reportCrash(int processType, int key, int count) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "statCrash processType:" + processType + ",crashType:" + key + "crashCount:" + count + ",process:" + AppInfoProvider.getProcessName());
        }
        StatEvent statEvent = StatEvent.create("ng_crash_stat");
        statEvent.put("cs_key", String.valueOf(key));
        statEvent.put("proc_type", String.valueOf(processType));
        reportEvent(statEvent, count);
    }

    public static void reportCrashInit(int processType) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "statCrashInit processType:" + processType + ",process:" + AppInfoProvider.getProcessName());
        }
        StatEvent statEvent = StatEvent.create("crash_init");
        statEvent.put("proc_type", String.valueOf(processType));
        StatReporter.report("corepv", statEvent);
    }

    public static void flushWaPersist() {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "forceWa2Persist ,process:" + AppInfoProvider.getProcessName());
        }
        if (WaStatConfig.getInstance().enabled) {
            c_2.a(8);
        }
    }

    public static void reportLogUploadResult(boolean result, long resultCode) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "statLogUploadResult ,process:" + AppInfoProvider.getProcessName());
        }
        StatEvent statEvent = StatEvent.create("crash_upload_res");
        // The boolean becomes "1" or "0", and net_type comes from the network type reported for
        // the application instance.
        if (result) {
            statEvent.put("result", "1");
        } else {
            statEvent.put("result", "0");
        }
        statEvent.put("resultCode", Long.toString(resultCode));
        statEvent.put("net_type", NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()).netType);
        reportEvent(statEvent, 1);
    }
}
