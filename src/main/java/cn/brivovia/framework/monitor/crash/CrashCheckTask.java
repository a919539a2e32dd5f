/*
 * Background task that CrashManager.scheduleCrashCheck queues to process data left by earlier
 * runs. It reads the last exit type before asking the crash library to report its crash stats,
 * then hands that exit type to statsReporter. Next it compresses pending ".log" crash files and,
 * if the network type is not "unavailable" and ".log.gz" files exist, starts uploading them one at
 * a time through CrashLogReporter. Otherwise it flushes the stat aggregator and the persisted
 * stats. In the main process only, it finally submits ".stacktrace" files from both the ANR and
 * the trace log directories.
 */
package cn.brivovia.framework.monitor.crash;

import android.content.Context;
import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.framework.monitor.crash.log.AnrLogReporter;
import cn.brivovia.framework.monitor.crashlog.CrashFileUtils;
import cn.brivovia.framework.monitor.crashlog.CrashLogReporter;
import cn.brivovia.framework.monitor.crash.stat.CrashMonitorCallback;
import cn.brivovia.framework.monitor.crash.stat.CrashStatReporter;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.LogSwitch;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

final class CrashCheckTask extends BaseTask {
    /**
     * Supplies crashSdk, statsReporter and context, so these fields must be set before the task
     * runs.
     */
    final CrashManager crashManager;

    CrashCheckTask(CrashManager cm, String s, EventType eventtype) {
        super(s, eventtype);
        crashManager = cm;
    }

    @Override
    public final void run() {
        // 处理上次Crash SDK 状态上报
        int exitType = crashManager.crashSdk.getLastExitType();
        crashManager.crashSdk.reportCrashStats();
        // 异常统计
        crashManager.statsReporter.onExitType(exitType);

        // 启动上一次未上传的crash日志
        Context context = crashManager.context;
        CrashLogReporter crashlogreporter = new CrashLogReporter(context);
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "checkAndPostCrashLog ,process:" + AppInfoProvider.getProcessName());
        }

        // The failure counter is reset so this pass starts counting from zero.
        crashlogreporter.consecutiveFailures = 0;
        // 压缩crash日志
        File[] crashLogs = CrashFileUtils.listFilesMatching(
                AppUtil.getCrashLogDir(crashlogreporter.context), Arrays.asList(".log")
        );
        // Compression runs before the ".log.gz" listing, so files compressed just now are part of
        // this upload pass.
        crashlogreporter.compressCrashLogs(crashLogs);

        // 压缩上传日志
        boolean conn = !"unavailable".equals(NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()).netType);
        if (conn) {
            File[] zippedLogs = CrashFileUtils.listFilesMatching(
                    AppUtil.getCrashLogDir(crashlogreporter.context), Arrays.asList(".log.gz")
            );
            if (zippedLogs != null && zippedLogs.length > 0) {
                // The observer is attached to a fresh subject before uploadOneFile starts, so it
                // is in place for the first upload result.
                crashlogreporter.resultSubject = crashlogreporter.new ResultSubject();
                crashlogreporter.resultSubject.addObserver(crashlogreporter.new ResultObserver());

                // The fixed-size Arrays.asList view is copied into a resizable ArrayList.
                crashlogreporter.pendingFiles = new ArrayList<File>(Arrays.asList(zippedLogs));
                crashlogreporter.uploadOneFile();
            } else {
                // flush stats
                CrashMonitorCallback.InstanceHolder.getInstance();
                StatAggregator.getInstance().flush();
                CrashStatReporter.flushWaPersist();
            }
        } else {
            // flush stats
            CrashMonitorCallback.InstanceHolder.getInstance();
            StatAggregator.getInstance().flush();
            CrashStatReporter.flushWaPersist();
        }

        // 启动上一次未上传的anr日志
        if (ProcessManager.getInstance().isMainProcess()) {
            context = crashManager.context;
            AnrLogReporter anrlogreporter = new AnrLogReporter(context);
            if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
                Log.i(LogSwitch.TAG_MONITOR, "checkAndPostAnrLog ,process:" + AppInfoProvider.getProcessName());
            }
            anrlogreporter.reportAnrLogs(CrashFileUtils.listFilesMatching(AppUtil.getAnrLogDir(anrlogreporter.context), Arrays.asList(".stacktrace")), 2);
            anrlogreporter.reportAnrLogs(CrashFileUtils.listFilesMatching(AppUtil.getTraceLogDir(anrlogreporter.context), Arrays.asList(".stacktrace")), 3);
        }
    }
}
