/*
 * Singleton bridge between the app and the crash library. It holds the CrashSdk wrapper, a
 * foreground monitor, a stats reporter and a context in public fields that this class never
 * assigns, so they must be set before the methods that use them run. CrashSdkImpl passes it to
 * CrashApi.createInstance as the ICrashClient. Through that role, onGetCallbackInfo supplies extra
 * text for crash logs, and log-generated and crash-stat events are forwarded to statsReporter.
 * setForeground marks the main process on its first call and times each foreground update;
 * scheduleCrashCheck queues a CrashCheckTask.
 */
package cn.brivovia.framework.monitor.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.framework.monitor.crash.stat.CrashHandler;
import cn.brivovia.framework.monitor.crash.foreground.ForegroundMonitor;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.LogSwitch;

import com.uc.crashsdk.export.ICrashClient;

import java.io.File;
import java.util.Date;

/**
 * Manage crash
 */
public final class CrashManager implements ICrashClient {

    public CrashSdk crashSdk = null;

    public ForegroundMonitor foregroundMonitor = null;

    public CrashHandler statsReporter = null;

    public Context context;
    /**
     * Guards the one-time setMainProcess call made by the first setForeground.
     */
    public boolean initialized = false;

    private CrashManager() {
    }

    public static CrashManager getInstance() {
        return InstanceHolder.instance;
    }

    public final void setForeground(boolean b) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "setForeground b:" + b + ",process:" + AppInfoProvider.getProcessName());
        }
        if (!initialized) {
            crashSdk.setMainProcess();
            initialized = true;
        }

        long start = System.currentTimeMillis();
        crashSdk.setForeground(b);
        long cost = System.currentTimeMillis() - start;
        // Example: a 250 ms setForeground call is reported to statsReporter; a 150 ms call is not.
        if (cost >= 200) {
            statsReporter.onForegroundTimeSet(cost);
        }
    }

    /**
     * Schedule the crash checking
     */
    public void scheduleCrashCheck() {
        // Runs as an EventType.NETWORK task, since CrashCheckTask may upload crash logs.
        TaskScheduler.execute(new CrashCheckTask(this, "className:CrashManager,method:checkAndProcessCrash", EventType.NETWORK));
    }

    // Implements ICrashClient

    @Override
    public final String onGetCallbackInfo(String crashMsg) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "onGetCallbackInfo ,process:" + AppInfoProvider.getProcessName());
        }
        StringBuilder sb = new StringBuilder();
        // Everything is inside a Throwable catch, so a failure partway through returns whatever
        // sections were already built.
        try {
            sb.append("Crash Report (").append(new Date()).append(")\n\n");

            StringBuilder sbUser = new StringBuilder();
            sbUser.append("==== User Info ====\n");
            sbUser.append("UUID: ").append(AppUtil.getUuid()).append('\n');
            sbUser.append("Channel ID: ").append(AppUtil.getChannelId(context)).append('\n');
            sb.append(sbUser).append("\n");

            //内存信息
            StringBuilder sbMemory = new StringBuilder();
            sbMemory.append("==== Memory Info ====\n");
            sbMemory.append(new StringBuilder(10).append("Available ROM: ").append(AppInfoProvider.getAvailableRom()).append('\n').append("Total ROM: ").append(AppInfoProvider.getTotalRom()).append('\n').toString());
            // Any process that is not the main one is labelled "Core", not only the core process.
            sbMemory.append("Proccess: ").append(ProcessManager.getInstance().isMainProcess() ? "Main" : "Core").append('\n');
            sb.append(sbMemory.toString()).append('\n');

            // 发生未捕获的 crash 时，不获取这两条日志
            if (null != crashMsg && !crashMsg.equals(CrashSdkImpl.CRASHMSG_UNEXP)) {
                // snapshot
                String snapshot = AppInfoProvider.getSnapshotInfo();
                // CRASHMSG_UNEXP is one of the prefixes CrashSdkImpl registers, so a callback with
                // that message gets only the user and memory sections.
                if (!TextUtils.isEmpty(snapshot)) {
                    sb.append(snapshot).append('\n');
                }
                // TaskRecord
                String taskRecord = AppInfoProvider.getTaskRecordInfo();
                if (!TextUtils.isEmpty(taskRecord)) {
                    sb.append(taskRecord).append('\n');
                }
            }

        } catch (Throwable e) {
            StatLogger.error(e);
        }
        return sb.toString();
    }


    /**
     * Restart notifications are ignored.
     */
    @Override
    public final void onCrashRestarting(boolean b) {
    }

    @Override
    public final void onLogGenerated(File file, String s) {
        // Only the message string is forwarded; the log file itself is not used here.
        statsReporter.onLogGenerated(s);
    }

    @Override
    public final boolean onAddCrashStats(String key, int type, int count) {
        // statsReporter's answer is returned to the crash library unchanged.
        return statsReporter.onAddCrashStats(key, type, count);
    }

    private static final class InstanceHolder {
        private static final CrashManager instance = new CrashManager();
    }
}
