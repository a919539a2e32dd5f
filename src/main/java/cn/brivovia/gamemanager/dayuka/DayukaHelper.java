/*
 * Reads the free-flow flag from the app preferences; a key never written counts as not activated.
 */
package cn.brivovia.gamemanager.dayuka;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

/**
 * The free-flow (unmetered mobile data) offer: whether the user has it, as the free-flow page
 * records in the preference "prefs_key_is_free_flow".
 */
public final class DayukaHelper {

    private DayukaHelper() {
    }

    /** Whether mobile data is free for the user, so downloads off WiFi need no warning. */
    public static boolean isActivated() {
        // Read anew on each call and not cached here.
        return AppEnvironment.getInstance().getPreferences().getBoolean("prefs_key_is_free_flow", false);
    }
}
