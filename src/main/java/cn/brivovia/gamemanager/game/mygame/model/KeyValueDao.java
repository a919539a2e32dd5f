/*
 * Typed access to a string store in the app's SQLite database. Rows are found and updated by their
 * key column, and KeyValueInfo carries the three columns in and out. A writer that does not know
 * whether a key exists calls update first and calls insert only when no row changed, as
 * FollowGameInfoRequest does.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import android.content.ContentValues;
import android.database.Cursor;

import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.BaseDao;
import cn.brivovia.library.storage.db.DatabaseHelper;

/**
 * Reads and writes the key_value table of the app database, one row per key.
 */
public class KeyValueDao extends BaseDao {

    public KeyValueDao() {
        // Uses the DatabaseHelper obtained for the app context, so every instance works on the
        // same database.
        super(DatabaseHelper.getInstance(AppEnv.getInstance().getContext()));
    }

    /**
     * The row stored under key, or null when there is none.
     */
    public KeyValueInfo queryByKey(String key) {
        // Columns are asked for in key, value, ext order; the getString indexes below depend on
        // that order.
        Cursor cursor = getReadableDb().query("key_value", new String[]{"key", "value", "ext"}, "key=?",
                new String[]{key}, null, null, null);
        try {
            // When several rows match, only the first is returned.
            if (!cursor.moveToFirst()) {
                return null;
            }
            KeyValueInfo info = new KeyValueInfo();
            info.key = cursor.getString(0);
            info.value = cursor.getString(1);
            info.ext = cursor.getString(2);
            return info;
        } finally {
            // Closed in finally, so the cursor is released on the empty path and the filled path
            // alike.
            cursor.close();
        }
    }

    /**
     * Adds a row; returns its row id, or -1 when it could not be added (for example when the key
     * is already stored).
     */
    public long insert(KeyValueInfo info) {
        return getWritableDb().insert("key_value", null, toValues(info));
    }

    /**
     * Replaces value and ext of the row stored under info.key; returns the number of rows changed.
     */
    public int update(KeyValueInfo info) {
        // A result of 0 means no row had the key, and callers use it to decide whether to insert.
        return getWritableDb().update("key_value", toValues(info), "key=?", new String[]{info.key});
    }

    /**
     * All three columns are always written, so a null ext in info clears the stored ext on update.
     */
    private static ContentValues toValues(KeyValueInfo info) {
        ContentValues values = new ContentValues();
        values.put("key", info.key);
        values.put("value", info.value);
        values.put("ext", info.ext);
        return values;
    }
}
