/*
 * Maps content URIs onto the app database through the shared DatabaseHelper. Every operation first
 * resolves the table with tableOf, so a URI naming a table outside PROVIDER_TABLES throws before
 * any SQL runs, and item URIs narrow the selection through withId. Inserts, and updates or deletes
 * that change rows, notify observers of the URI.
 */
package cn.brivovia.library.storage.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The app's content provider (authority com.aligame.gamemanager.supreme.provider). It serves the
 * statistics tables (stat, behavior_stat, page_monitor_stat) and the account table (account_st)
 * of the app database, so every process reads and writes the same rows. A URI names its table
 * by its first path segment (content://authority/stat); a second segment is a row id.
 */
public class AppContentProvider extends ContentProvider {

    /**
     * Whitelist of table names, taken from DatabaseHelper so both classes list the same tables.
     */
    private static final List<String> TABLES = Arrays.asList(DatabaseHelper.PROVIDER_TABLES);

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        // The singleton helper is shared with the rest of the process, so the provider and direct
        // callers use one open database.
        helper = DatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        return helper.getReadableDatabase().query(table, projection, withId(uri, selection), selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        String table = tableOf(uri);
        // A URI with a row id gets an item type, for example vnd.android.cursor.item/stat; one
        // without gets a dir type.
        return (uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = tableOf(uri);
        long id = helper.getWritableDatabase().insert(table, null, values);
        // A failed insert returns -1, so null is returned and no one is notified.
        if (id < 0) {
            return null;
        }
        Uri rowUri = ContentUris.withAppendedId(Uri.withAppendedPath(authorityUri(uri), table), id);
        notifyChange(rowUri);
        return rowUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        int rows = helper.getWritableDatabase().delete(table, withId(uri, selection), selectionArgs);
        // Observers hear of a delete only when a row was removed; update below follows the same
        // rule.
        if (rows > 0) {
            notifyChange(uri);
        }
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int rows = db.update(table, values, withId(uri, selection), selectionArgs);
        if (rows > 0) {
            notifyChange(uri);
        }
        return rows;
    }

    private static String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // An empty path or an unknown first segment is rejected with IllegalArgumentException.
        if (segments.isEmpty() || !TABLES.contains(segments.get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return segments.get(0);
    }

    /**
     * Adds the row id of an item URI to the selection. The id is parsed as a number, so it is
     * never raw text in the SQL.
     */
    private static String withId(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String idClause = "_id=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? idClause : idClause + " AND (" + selection + ")";
    }

    private static Uri authorityUri(Uri uri) {
        return new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).build();
    }

    private void notifyChange(Uri uri) {
        // getContext is null before the provider is attached, so the notice is skipped then.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
