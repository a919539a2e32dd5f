/*
 * Stand-in for the embedded networking SDK's runtime info (anet.channel), which is not served.
 * The app configures no app key, session or device id for it here, so those are null; the
 * context is the running application's.
 */
package anet.channel;

import android.app.ActivityThread;
import android.content.Context;

public final class AppRuntimeInfo {

    private AppRuntimeInfo() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    public static String getAppKey() {
        return null;
    }

    public static String getSid() {
        return null;
    }

    public static String getDeviceId() {
        return null;
    }

    /** "channel@appName_appVersion" of the running app; null when it has no package info. */
    public static String getChannelTag() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return "default@" + context.getPackageName() + "_" + version;
        } catch (Exception e) {
            return null;
        }
    }
}
