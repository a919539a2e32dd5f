/*
 * Records jank results on the executor. Each bit in the level sent by JankResultCallback sends its
 * own act_jank_rate event to "ctPerf" and bumps the matching persisted counter, so one run can
 * send up to three events. Those counters feed the caps that JankResultCallback checks before it
 * queues more work.
 */
package cn.brivovia.framework.monitor.jank;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.util.FileUtil;
import cn.brivovia.library.util.AppUtil;

import java.io.File;

final class JankRecordRunnable implements Runnable {
    final int jankLevel;
    final JankResultCallback owner;
    final com.uc.a.d stack;

    JankRecordRunnable(JankResultCallback jankResultCallback, int level, com.uc.a.d engineData) {
        this.owner = jankResultCallback;
        this.jankLevel = level;
        this.stack = engineData;
    }

    @Override
    public final void run() {
        // Bits are tested independently; level 6 reports jank_level "1" and "2" and increments
        // jankNum and anrNum, leaving unJankNum alone.
        if ((this.jankLevel & 1) > 0) {
            StatEvent statEvent = StatEvent.create("act_jank_rate");
            statEvent.put("jank_level", "0");
            StatReporter.report("ctPerf", statEvent);
            // The in-memory count and its stored value are updated together, so JankInitRunnable
            // reloads this number after a restart within the same window.
            this.owner.monitor.unJankNum = this.owner.monitor.unJankNum + 1;
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_un_jank_num", this.owner.monitor.unJankNum);
        }
        if ((this.jankLevel & 2) > 0) {
            StatEvent statEvent2 = StatEvent.create("act_jank_rate");
            statEvent2.put("jank_level", "1");
            StatReporter.report("ctPerf", statEvent2);
            this.owner.monitor.jankNum = this.owner.monitor.jankNum + 1;
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_jank_num", this.owner.monitor.jankNum);
            // Only the jank bit saves a stack: the engine data's string form is appended as one
            // "Jank Point" line to jank_point.stacktrace when the trace directory exists.
            File jankDir = AppUtil.getTraceLogDir(BrivoViaClientApplication.getInstance());
            if (jankDir.exists()) {
                StringBuffer stringBuffer = new StringBuffer("");
                stringBuffer.append("Jank Point: ").append(this.stack.toString()).append("\n");
                FileUtil.appendText(jankDir.getPath() + "/jank_point.stacktrace", stringBuffer.toString());
            }
        }
        if ((this.jankLevel & 4) > 0) {
            StatEvent statEvent3 = StatEvent.create("act_jank_rate");
            statEvent3.put("jank_level", "2");
            StatReporter.report("ctPerf", statEvent3);
            this.owner.monitor.anrNum = this.owner.monitor.anrNum + 1;
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_anr_num", this.owner.monitor.anrNum);
        }
    }
}
