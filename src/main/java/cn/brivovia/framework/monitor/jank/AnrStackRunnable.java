/*
 * Background task that saves one ANR trace text to anr_trace.stacktrace in the app's ANR log
 * directory and bumps the persisted stack counter that JankInitRunnable resets each day.
 */
package cn.brivovia.framework.monitor.jank;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.util.FileUtil;
import cn.brivovia.library.util.AppUtil;

import java.io.File;

final class AnrStackRunnable implements Runnable {
    final AnrTraceListener owner;
    final String trace;

    AnrStackRunnable(AnrTraceListener listener, String trace) {
        this.owner = listener;
        this.trace = trace;
    }

    @Override
    public final void run() {
        File anrDir = AppUtil.getAnrLogDir(BrivoViaClientApplication.getInstance());
        if (anrDir != null && anrDir.exists()) {
            FileUtil.writeText(anrDir.getPath() + "/anr_trace.stacktrace", this.trace);
        }
        // The counter is incremented and saved even when the directory is missing and no file is
        // written, so it counts attempts, not files.
        this.owner.monitor.anrStackNum = this.owner.monitor.anrStackNum + 1;
        AppEnvironment.getInstance().getPreferences().putInt("prefs_key_anr_stack_num", this.owner.monitor.anrStackNum);
    }
}
