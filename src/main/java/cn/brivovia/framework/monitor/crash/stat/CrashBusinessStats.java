/*
 * Turns crash counts into aggregated four-field stat records made of an action, a process
 * dimension and a foreground or background sub-dimension. reportBreakdown maps a process name and
 * exception type to one of these records, and reportStat writes a single record after an optional
 * log line. The static anrRecorded flag is set when the core process reports type 10, and
 * CrashMonitorCallback.onExitType reads it to skip its own core unexpected-exit record.
 */
package cn.brivovia.framework.monitor.crash.stat;

import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.framework.monitor.crash.AppInfoProvider;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.LogSwitch;

public final class CrashBusinessStats {
    /**
     * Static and never reset in this code, so once it is set, later core exits in the same process
     * are not recorded as unexpbreakdown.
     */
    static boolean anrRecorded = false;

    static void reportStat(String ctAction, String ctDim, String ctSubDim, String ctExt) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_CRASH)) {
            Log.i(LogSwitch.TAG_CRASH, "statCrashBusinessStat action:" + ctAction + ",process:" + AppInfoProvider.getProcessName());
        }
        StatAggregator.getInstance().recordFourFields(ctAction, ctDim, ctSubDim, ctExt);
    }

    /**
     * Records one entry per count, so a count of 3 gives three identical records and a count of
     * zero or less gives none.
     */
    private static void reportStatRepeated(String ctAction, String ctDim, String ctSubDim, String ctExt, int count) {
        int index = 0;
        while (index < count) {
            StatAggregator.getInstance().recordFourFields(ctAction, ctDim, ctSubDim, null);
            index++;
        }
    }

    /**
     * Nothing is recorded for a null or empty name, an unlisted process or an unlisted type. The
     * ':core' process folds fore and back into one "core" dimension, and type 10 records once
     * whatever the count is.
     */
    public static void reportBreakdown(String processName, int exceptionType, int count) {
        if (!TextUtils.isEmpty(processName)) {
            if (processName.equals("com.aligame.gamemanager.supreme")) {
                switch (exceptionType) {
                    case 3:
                        reportStatRepeated("breakdown", "main", "fore", null, count);
                        return;
                    case 4:
                        reportStatRepeated("breakdown", "main", "back", null, count);
                        return;
                    case 7:
                        reportStatRepeated("jnibreakdown", "main", "fore", null, count);
                        return;
                    case 8:
                        reportStatRepeated("jnibreakdown", "main", "back", null, count);
                        return;
                    default:
                        return;
                }
            } else if (processName.equals("com.aligame.gamemanager.supreme:core")) {
                switch (exceptionType) {
                    case 3:
                    case 4:
                        reportStatRepeated("breakdown", "core", null, null, count);
                        return;
                    case 7:
                    case 8:
                        reportStatRepeated("jnibreakdown", "core", null, null, count);
                        return;
                    case 10:
                        reportStat("unexpbreakdown", "core", null, "anr");
                        anrRecorded = true;
                        return;
                    default:
                        return;
                }
            } else {
                return;
            }
        }
    }
}
