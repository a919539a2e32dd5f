/*
 * Finishes the given activity to leave the app, skipping a null activity or one already finishing
 * so finish is not called twice.
 */
package cn.brivovia.gamemanager.activity;

import android.app.Activity;

/**
 * Leaves the app from the home page, after the exit notification has closed the other pages.
 */
public final class AppExitHelper {

    private AppExitHelper() {
    }

    public static void exit(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
