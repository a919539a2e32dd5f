/*
 * Gives subclasses database access through the helper passed at construction, asking it for a
 * readable or writable database on each call rather than keeping one.
 */
package cn.brivovia.library.storage.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the DAOs that work on the app database directly.
 */
public abstract class BaseDao {

    private final DatabaseHelper helper;

    protected BaseDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    protected final SQLiteDatabase getReadableDb() {
        return helper.getReadableDatabase();
    }

    protected final SQLiteDatabase getWritableDb() {
        return helper.getWritableDatabase();
    }
}
