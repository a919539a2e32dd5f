/*
 * Returns true once the time stored under key lies at least interval minus 30 seconds in the past:
 * with interval 300000, a save made 280000 ms ago passes because 280000 is at least 270000. A
 * missing key reads as 0.
 */
package cn.brivovia.gamemanager.module.alarm;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

public final class AlarmTimeChecker {
    public static boolean isIntervalElapsed(String key, long time, long interval) {
        return System.currentTimeMillis() - AppEnvironment.getInstance().getPreferences().getLong(key, 0L) >= interval - 30000;
    }
}
