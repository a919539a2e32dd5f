/*
 * Holds the data folder path, read once from AppEnv's context when the class is first loaded. If
 * that context is still null at load time, dataDir stays null for the life of the process.
 */
package cn.brivovia.library.util;

import android.content.Context;

import cn.brivovia.library.env.AppEnv;

/**
 * Folders of the installed app.
 */
public final class AppPaths {

    /** The app's private data folder, e.g. /data/data/&lt;package&gt;; read once the app has started. */
    public static final String dataDir = readDataDir();

    private AppPaths() {
    }

    private static String readDataDir() {
        Context context = AppEnv.getInstance().getContext();
        return context == null ? null : context.getApplicationInfo().dataDir;
    }
}
