/*
 * Toggles the window's FLAG_FULLSCREEN flag for one activity; setting the flag hides the status
 * bar.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Shows and hides the status bar over a page.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        // A null activity, or one without a window, is ignored.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
