/*
 * Decides on each call how a line describing an H5 page's call is recorded, from a status number
 * kept in the app preferences. log() reads the status again every time, so a change made through
 * setLogStatus applies to the next line without a restart.
 */
package cn.brivovia.web.bridge.log;

import android.content.Context;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.log.StatLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Whether the calls H5 pages make to the app are logged (developer setting): {@link #WRITE_FILE}
 * appends them to "h5log.txt" in the app's files, {@link #OPEN} writes them to the log,
 * {@link #CLOSE} (the default) leaves them out.
 */
public final class H5LogConfig {

    public static final int WRITE_FILE = 0;
    public static final int OPEN = 1;
    public static final int CLOSE = 2;

    static final String PREF_KEY = "pref_h5_log_status";
    static final String LOG_FILE = "h5log.txt";

    private H5LogConfig() {
    }

    /**
     * An unset key reads as CLOSE; any stored number other than OPEN or WRITE_FILE also makes
     * log() do nothing.
     */
    public static int getLogStatus() {
        return AppEnvironment.getInstance().getPreferences().getInt(PREF_KEY, CLOSE);
    }

    public static void setLogStatus(int status) {
        AppEnvironment.getInstance().getPreferences().putInt(PREF_KEY, status);
    }

    /** Logs a page's call as the setting says. */
    public static void log(String line) {
        int status = getLogStatus();
        if (status == OPEN) {
            StatLogger.info("h5# %s", line);
        } else if (status == WRITE_FILE) {
            Context context = AppEnv.getInstance().getContext();
            if (context == null) {
                return;
            }
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
            // Locale.US keeps the digits ASCII whatever the device language.
            String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            // Opened in append mode and closed even when the write fails; the failure is only
            // logged.
            try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), LOG_FILE), true)) {
                writer.write(stamp + " " + line + "\n");
            } catch (IOException e) {
                StatLogger.error(e);
            }
        }
    }
}
