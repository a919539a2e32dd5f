/*
 * Locates the offline H5 templates and records which version of them the device holds.
 * getTemplateDir only builds the path under the app's files, and Manager keeps the version number
 * in the app preferences. HtmlUpdateManager reads that version before asking the server and writes
 * it after the files are stored.
 */
package cn.brivovia.web.template;

import android.content.Context;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

import java.io.File;

/**
 * The offline H5 templates: the pages the app shows from its own files instead of the web host.
 */
public final class TemplateConfig {

    /** The folder under the app's files that holds the templates. */
    public static final String DIR_NAME = "h5template";

    private TemplateConfig() {
    }

    /** The folder holding the templates. */
    public static File getTemplateDir(Context context) {
        // The folder is not created here; HtmlUpdateManager.write makes missing parent folders
        // file by file.
        return new File(context.getFilesDir(), DIR_NAME);
    }

    /**
     * The version of the templates on the device (0: none yet), kept in the preferences.
     */
    public static final class Manager {

        static final String PREF_KEY = "pref_h5_template_version";
        private static final Manager INSTANCE = new Manager();

        private Manager() {
        }

        public static Manager getInstance() {
            return INSTANCE;
        }

        public int getTemplateVersion() {
            // A device that has never stored a version reports 0, so its first check asks from 0.
            return AppEnvironment.getInstance().getPreferences().getInt(PREF_KEY, 0);
        }

        public void setTemplateVersion(int version) {
            AppEnvironment.getInstance().getPreferences().putInt(PREF_KEY, version);
        }
    }
}
