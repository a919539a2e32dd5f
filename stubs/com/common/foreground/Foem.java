/*
 * Stand-in for the install-hijack SDK (com.common.*), which cannot be had: its entry point. It
 * watches nothing; the install-permission check hands on to the platform.
 */
package com.common.foreground;

import android.content.Context;
import android.os.Build;

import com.common.foreground.scan.VisibilityListener;

/**
 * The SDK's entry point: set up with the app's context, then asked whether the app may install
 * packages.
 */
public final class Foem {

    private static volatile Context context;

    private Foem() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** Whether the SDK shows its own notifications for the package; it shows none here. */
    public static void setNtf(Context appContext, String packageName, boolean enabled) {
    }

    /**
     * Tells the listener whether the app may hand packages to the installer (the platform's
     * answer); nothing is told before {@link #init(Context)}.
     */
    public static void checkPermission(VisibilityListener listener) {
        Context c = context;
        if (c == null || listener == null) {
            return;
        }
        boolean granted = Build.VERSION.SDK_INT < 26 || c.getPackageManager().canRequestPackageInstalls();
        listener.onStateChanged(granted);
    }
}
