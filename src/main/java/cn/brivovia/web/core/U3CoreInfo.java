/*
 * Caches the name and code of the system WebView package in two static strings that load() fills;
 * the four getters only read those fields, so callers before load(), or on an older Android, get
 * empty strings.
 */
package cn.brivovia.web.core;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

/**
 * The versions of the web core the app's pages run in, for crash reports. The app uses the
 * platform's WebView here, so both the SDK and the core are that WebView package; each value is
 * "" until load() has found it.
 */
public final class U3CoreInfo {
    private static String sdkVersion = "";
    private static String sdkBuildSeq = "";

    private U3CoreInfo() {
    }

    /**
     * Reads the current WebView package (Android 8.0 and later).
     */
    public static void load() {
        if (Build.VERSION.SDK_INT >= 26) {
            PackageInfo info = WebView.getCurrentWebViewPackage();
            if (info != null) {
                // A missing versionName becomes "" so the getters never return null; versionCode
                // is kept as its decimal text.
                sdkVersion = info.versionName == null ? "" : info.versionName;
                sdkBuildSeq = String.valueOf(info.versionCode);
            }
        }
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getSdkBuildSeq() {
        return sdkBuildSeq;
    }

    public static String getCoreVersion() {
        return sdkVersion;
    }

    public static String getCoreBuildSeq() {
        return sdkBuildSeq;
    }
}
