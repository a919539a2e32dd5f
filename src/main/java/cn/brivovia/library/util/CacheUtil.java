/*
 * Stores each named table as one JSON string in the private "cache_util" preferences. loadJson
 * parses the stored text back, and saveMap merges new entries into what is already stored and
 * writes the whole table again. Stored text that cannot be parsed reads as no table, so the next
 * saveMap starts a fresh table over it.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.library.env.AppEnv;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Small key-value tables kept across starts, each stored as one JSON object under its name.
 */
public final class CacheUtil {

    private static final String PREFS = "cache_util";

    private CacheUtil() {
    }

    private static SharedPreferences prefs() {
        return AppEnv.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The table stored under the name; null when there is none. */
    public static JSONObject loadJson(String name) {
        String text = prefs().getString(name, null);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Adds the entries to the table stored under the name, replacing entries with equal keys. */
    public static synchronized void saveMap(Map<?, ?> entries, String name) {
        // The method is synchronized on the class, so two merges cannot load the same table and
        // drop each other's entries. loadJson itself is not locked.
        JSONObject table = loadJson(name);
        if (table == null) {
            table = new JSONObject();
        }
        for (Map.Entry<?, ?> entry : entries.entrySet()) {
            try {
                // Keys become strings through String.valueOf, so a null key is stored as "null". A
                // null value removes the key, as JSONObject.put does.
                table.put(String.valueOf(entry.getKey()), entry.getValue());
            } catch (JSONException e) {
                // a value JSON cannot hold is left out
            }
        }
        // apply updates the in-memory preferences at once and writes to disk later.
        prefs().edit().putString(name, table.toString()).apply();
    }
}
