/*
 * Decides whether to show the download-path guide. The first call that finds both built-in and
 * removable storage records that fact in the preferences and answers true, and every call after
 * that answers false. The singleton's method is synchronized, so two concurrent callers cannot
 * both get true.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.content.Context;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.util.StorageUtil;

/**
 * The guide that points the user to the download-path setting: shown once, before the first
 * download on a device that has a removable card besides its built-in storage.
 */
public final class DownloadPathGuide {

    /**
     * Set to true on the first true answer and never cleared here.
     */
    static final String PREF_GUIDE_SHOWN = "pref_download_path_guide_shown";

    private static final DownloadPathGuide INSTANCE = new DownloadPathGuide();

    /** What to do once the user has read the guide and goes on with the download. */
    public interface DownloadConfirmAction {
        void execute();
    }

    private DownloadPathGuide() {
    }

    public static DownloadPathGuide getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the guide is to be shown now; a true answer counts as shown, so it is given once.
     */
    public synchronized boolean needShowGuide() {
        if (AppEnvironment.getInstance().getPreferences().getBoolean(PREF_GUIDE_SHOWN, false)) {
            return false;
        }
        Context context = AppEnv.getInstance().getContext();
        StorageUtil.StoragePaths paths = StorageUtil.getStoragePaths(context);
        // A device with only one kind of storage has nothing to choose, so the flag stays unset,
        // and the guide can still be shown on a later call once both kinds are found.
        if (paths.internalPaths.isEmpty() || paths.externalPaths.isEmpty()) {
            return false;
        }
        AppEnvironment.getInstance().getPreferences().putBoolean(PREF_GUIDE_SHOWN, true);
        return true;
    }
}
