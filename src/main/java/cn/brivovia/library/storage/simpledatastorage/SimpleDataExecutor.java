/*
 * Runs every simple data store's reads and writes against one shared table, keyed by store name
 * and key. Each method opens the database through DatabaseHelper when called, and the
 * package-private get, put and remove are reached through SimpleDataStorage. Values are always
 * text; any typing happens in the caller.
 */
package cn.brivovia.library.storage.simpledatastorage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.DatabaseHelper;

import java.util.HashMap;

/**
 * Reads and writes the key-value pairs of all simple data stores. Each store is a named table of
 * string pairs, kept as rows of the app database's simple_data table.
 */
public final class SimpleDataExecutor {

    private static final String TABLE = "simple_data";
    private static final SimpleDataExecutor INSTANCE = new SimpleDataExecutor();

    private SimpleDataExecutor() {
    }

    public static SimpleDataExecutor getInstanceByStatic() {
        return INSTANCE;
    }

    /**
     * Every pair of the named store; empty when it holds none.
     */
    public HashMap<String, String> getAll(String tableName) {
        HashMap<String, String> values = new HashMap<String, String>();
        // Filtering on table_name keeps stores apart even when they use the same keys.
        Cursor cursor = db().query(TABLE, new String[]{"key", "value"}, "table_name=?",
                new String[]{tableName}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                values.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    String get(String tableName, String key) {
        Cursor cursor = db().query(TABLE, new String[]{"value"}, "table_name=? AND key=?",
                new String[]{tableName, key}, null, null, null);
        try {
            // An absent key gives null, which SimpleDataStorage turns into the caller's default.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    void put(String tableName, String key, String value) {
        // A null value deletes the row rather than storing SQL NULL, so a later get sees the key
        // as absent.
        if (value == null) {
            remove(tableName, key);
            return;
        }
        ContentValues row = new ContentValues();
        row.put("table_name", tableName);
        row.put("key", key);
        row.put("value", value);
        // Replace on the (table_name, key) primary key overwrites an existing value instead of
        // failing or adding a second row.
        db().insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void remove(String tableName, String key) {
        db().delete(TABLE, "table_name=? AND key=?", new String[]{tableName, key});
    }

    private static SQLiteDatabase db() {
        // Each call asks the helper for the writable database; reads go through it too.
        return DatabaseHelper.getInstance(AppEnv.getInstance().getContext()).getWritableDatabase();
    }
}
