/*
 * Startup step for jank monitoring, run on JankMonitor's executor. It resets the persisted jank,
 * ANR and stack counters when there is no stored window or the window is older than a day, then
 * loads the counters into the monitor. It then applies the "native_jank" dynamic config and
 * schedules JankStartJob with the UI event type only if that config turns monitoring on.
 */
package cn.brivovia.framework.monitor.jank;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

final class JankInitRunnable implements Runnable {
    final JankMonitor monitor;

    JankInitRunnable(JankMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        long lastStartTime = AppEnvironment.getInstance().getPreferences().getLong("prefs_key_jank_last_start_time", 0L);
        // Counters are reset on first start and once a day afterwards
        if (lastStartTime == 0L) {
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_un_jank_num", 0);
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_jank_num", 0);
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_anr_num", 0);
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_anr_stack_num", 0);
            AppEnvironment.getInstance().getPreferences().putLong("prefs_key_jank_last_start_time", System.currentTimeMillis());
        } else if (System.currentTimeMillis() - lastStartTime > 86400000L) {
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_un_jank_num", 0);
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_jank_num", 0);
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_anr_num", 0);
            AppEnvironment.getInstance().getPreferences().putInt("prefs_key_anr_stack_num", 0);
            AppEnvironment.getInstance().getPreferences().putLong("prefs_key_jank_last_start_time", System.currentTimeMillis());
        }
        // Loaded after any reset, so the caps checked in JankResultCallback start from the current
        // window's counts.
        this.monitor.unJankNum = AppEnvironment.getInstance().getPreferences().getInt("prefs_key_un_jank_num", 0);
        this.monitor.jankNum = AppEnvironment.getInstance().getPreferences().getInt("prefs_key_jank_num", 0);
        this.monitor.anrNum = AppEnvironment.getInstance().getPreferences().getInt("prefs_key_anr_num", 0);
        this.monitor.anrStackNum = AppEnvironment.getInstance().getPreferences().getInt("prefs_key_anr_stack_num", 0);
        String config = DynamicConfigCenter.getInstance().getString("native_jank");
        // The config must be applied before the paEnabled check; otherwise paEnabled still holds
        // its false default or an older value.
        this.monitor.applyConfig(config);
        if (this.monitor.paEnabled) {
            TaskScheduler.execute(new JankStartJob(this, "Jank[start]", EventType.UI));
        }
    }
}
