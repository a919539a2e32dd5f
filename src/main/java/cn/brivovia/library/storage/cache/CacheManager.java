/*
 * Keeps expiring values in a process-wide map, backed by the kv_cache table for entries marked
 * persistent. A read checks memory first, loads a missing key from the table into memory, and
 * drops an expired entry from both places. The methods that touch the map hold the instance lock,
 * so memory and table change together for a key.
 */
package cn.brivovia.library.storage.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.DatabaseHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A key-value cache whose entries expire. Entries live in memory; a persistent entry is also kept
 * (as text) in the app database's kv_cache table, so it outlives the process.
 */
public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Entry> memory = new HashMap<String, Entry>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps value under key for expireSeconds seconds; a persistent entry is written to the
     * database too.
     */
    public synchronized void put(String key, Object value, long expireSeconds, boolean persistent) {
        // Expiry is absolute wall-clock time: a put at 1,000,000 ms for 60 seconds expires at
        // 1,060,000. A value of 0 expires at once, since get treats a time equal to now as
        // expired.
        long expireTime = System.currentTimeMillis() + expireSeconds * 1000L;
        memory.put(key, new Entry(value, expireTime));
        if (persistent) {
            ContentValues row = new ContentValues();
            row.put("key", key);
            // Only the text form is stored, so after a restart get returns a String, for example
            // "5" instead of the Integer 5.
            row.put("value", String.valueOf(value));
            row.put("expire_time", expireTime);
            db().insertWithOnConflict("kv_cache", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The live value under key, or null when there is none or it has expired.
     */
    public synchronized Object get(String key) {
        long now = System.currentTimeMillis();
        Entry entry = memory.get(key);
        if (entry == null) {
            // Runs on every memory miss, including keys that are in neither place.
            Cursor cursor = db().query("kv_cache", new String[]{"value", "expire_time"}, "key=?",
                    new String[]{key}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    entry = new Entry(cursor.getString(0), cursor.getLong(1));
                    memory.put(key, entry);
                }
            } finally {
                cursor.close();
            }
        }
        if (entry == null) {
            return null;
        }
        if (entry.expireTime <= now) {
            // Drops the key from memory and from the table, as remove does.
            remove(key);
            return null;
        }
        return entry.value;
    }

    /**
     * The live value under key read as a boolean, or defaultValue when there is none.
     */
    public boolean getKVBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        // Reads the text form, so only "true" in any letter case gives true; any other stored text
        // gives false, not the default.
        return value != null ? Boolean.parseBoolean(String.valueOf(value)) : defaultValue;
    }

    public synchronized void remove(String key) {
        memory.remove(key);
        db().delete("kv_cache", "key=?", new String[]{key});
    }

    private static SQLiteDatabase db() {
        return DatabaseHelper.getInstance(AppEnv.getInstance().getContext()).getWritableDatabase();
    }

    private static final class Entry {
        final Object value;
        final long expireTime;

        Entry(Object value, long expireTime) {
            this.value = value;
            this.expireTime = expireTime;
        }
    }
}
