/*
 * Static state: rom and romLevel stay null until init runs, and each call to init overwrites both.
 */
package cn.brivovia.gamemanager.install.rom;

import android.os.Build;
import android.text.TextUtils;

/**
 * The ROM the device runs, as the install-hijack configuration is asked for it: its name (the
 * maker's, lower case) and its level (the system build's display id).
 */
public final class InstallConfig {

    public static String rom;
    public static String romLevel;

    private InstallConfig() {
    }

    /** Sets the ROM name (the device maker's when empty) and reads the ROM level. */
    public static void init(String romName) {
        // A null or empty name falls back to the maker, lower-cased, so "Maker" becomes "maker". A
        // name that is given is kept exactly as passed, case included.
        rom = TextUtils.isEmpty(romName) ? String.valueOf(Build.MANUFACTURER).toLowerCase() : romName;
        romLevel = String.valueOf(Build.DISPLAY);
    }
}
