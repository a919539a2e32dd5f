/*
 * Runs on the task executor to decide whether a downloaded package file looks unaltered and
 * reports the outcome as stat events. It needs a non-empty file path and a HijackPackage whose
 * size is over 10240 bytes. It then reports a check event, verifies the file prefix through
 * FileHasher and reports either a pass event or a hijack event, depending only on the prefix
 * result. The HijackIntentWrapper supplies the debug flag for logging and receives a FileHasher in
 * its checker field.
 */
package cn.brivovia.gamemanager.install.hijack;

import android.text.TextUtils;

import cn.brivovia.gamemanager.install.hijack.rule.HijackPackage;
import cn.brivovia.gamemanager.install.stat.InstallStatReporter;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * 劫持对比任务类
 */
public final class HijackCheckTask extends BaseTask {
    final HijackIntentWrapper wrapper;
    final HijackPackage item;
    final String filePath;

    /**
     * @param wrapper  劫持检测包装器实例
     * @param mode     Task运行方式，见{@link EventType}
     * @param item     封装目标app数据记录对象
     * @param filePath 安装包文件路径
     */
    public HijackCheckTask(HijackIntentWrapper wrapper, EventType mode, HijackPackage item, String filePath) {
        super(mode);
        this.wrapper = wrapper;
        this.item = item;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        HijackIntentWrapper wrapper = this.wrapper;
        HijackPackage item = this.item;
        String filePath = this.filePath;

        final String pkgName = item.pkgName;
        // An empty path makes run do nothing, and no event is reported.
        if (!TextUtils.isEmpty(filePath)) {
            // 文件大于10k
            if (item.size > 10240L) {
                int gid = item.gid;

                // The check event goes out before hashing, so each checked file records one
                // hjkChkEv followed by exactly one of hjkChkPassEv or hjkIntEv.
                StatEvent statEvent = StatEvent.create("hjkChkEv");
                statEvent.put("pkg", pkgName);
                statEvent.put("gid", String.valueOf(gid));
                InstallStatReporter.reportInstallStatEvent(statEvent, new String[0]);

                if (wrapper.checker == null) {
                    wrapper.checker = new FileHasher();
                }

                // 0x01, 前面校验
                boolean isMatchedFrontPart = FileHasher.verifyPrefix(item.prefixHash, item.prefixKb, filePath);

                // 0x02，后面校验
                if (isMatchedFrontPart) {
                    // The return value of this call is not kept, so the branch below depends on
                    // isMatchedFrontPart alone.
                    FileHasher.verifySuffix(item.suffixHash, item.prefixKb, filePath);
                }


                // 0x03, 劫持结果判断
                if (isMatchedFrontPart) {
                    // 上报日志，未劫持，正常安装
                    StatEvent statEventRecord = StatEvent.create("hjkChkPassEv");
                    statEventRecord.put("pkg", pkgName);
                    statEventRecord.put("gid", String.valueOf(gid));
                    // Pass events go through reportInstallEvent, while check and hijack events use
                    // reportInstallStatEvent with an empty extra array.
                    InstallStatReporter.reportInstallEvent(statEventRecord);

                    if (wrapper.debugEnabled) {
                        StatLogger.debug("##### Hijack >>  install ok");
                    }
                } else {
                    // 上报日志，被劫持
                    StatEvent statHijack = StatEvent.create("hjkIntEv");
                    statHijack.put("pkg", pkgName);
                    statHijack.put("gid", String.valueOf(gid));
                    InstallStatReporter.reportInstallStatEvent(statHijack, new String[0]);

                    if (wrapper.debugEnabled) {
                        StatLogger.debug("##### Hijack >>  install hijack !!!!");
                    }
                }
            } else {
                // Files of 10240 bytes or less skip hashing and reporting entirely, and only a
                // debug log line is written.
                if (wrapper.debugEnabled) {
                    StatLogger.debug("##### Hijack >>  file too less than 10k");
                }
            }
        }
    }
}
