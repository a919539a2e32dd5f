/*
 * Keeps per-game properties in one private preferences file as a single JSON text.
 * getGameProperties parses a fresh object on each call, so a caller changes that copy and must
 * pass it to saveGameProperties for the change to be kept.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.library.env.AppEnv;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game properties: per installed game (by package name) when it was last played, kept as
 * one JSON object {"pkgName": {"lastPlayTime": ms, "installed": bool}}.
 */
public final class GamePropertyUtil {

    static final String KEY_LAST_PLAY_TIME = "lastPlayTime";
    static final String KEY_INSTALLED = "installed";

    private static final String PREFS = "game_properties";
    private static final String KEY_PROPERTIES = "properties";

    /** A game installed within this many milliseconds (three days) counts as new. */
    private static final long RECENT_INSTALL_SPAN = 3L * 24 * 60 * 60 * 1000;

    private GamePropertyUtil() {
    }

    private static SharedPreferences prefs() {
        return AppEnv.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** All games' properties; an empty object when none are kept. */
    public static JSONObject getGameProperties() {
        // Unreadable text falls through to an empty object, and the next save replaces the stored
        // text with it.
        String text = prefs().getString(KEY_PROPERTIES, null);
        if (text != null) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                // unreadable: start again
            }
        }
        return new JSONObject();
    }

    static void saveGameProperties(JSONObject properties) {
        // apply writes to disk in the background, but getGameProperties sees the new text at once.
        prefs().edit().putString(KEY_PROPERTIES, properties.toString()).apply();
    }

    /** Whether a game installed at this time (ms) was installed within the last three days. */
    public static boolean isRecentInstall(long firstInstallTime) {
        long age = System.currentTimeMillis() - firstInstallTime;
        // An install time in the future gives a negative age and is not recent; an age of exactly
        // three days (259,200,000 ms) still is.
        return age >= 0 && age <= RECENT_INSTALL_SPAN;
    }
}
