/*
 * Reads and writes general statistics records through the app's content provider at a URI derived
 * from AppEnv's provider authority, so AppEnv must be set before the class is first used. insert,
 * query and the two delete methods each fetch the Context from AppEnv on every call. They log
 * failures via StatLogger and return -1, an empty list or 0 rather than throw.
 */
package cn.brivovia.library.stat.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.behavior.StatRecord;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;
import java.util.List;

public class StatDao {

    private static final String LOG_TAG = "Stat#";

    static {
        contentUri = Uri.parse("content://" + AppEnv.getInstance().getProviderAuthority() + "/" + "stat");
    }

    private StatDao() {
    }

    public static final Uri contentUri;

    /**
     * 1 means the provider returned a URI for the new row. -1 means it returned null, or an
     * exception or OutOfMemoryError was caught.
     */
    public static long insert(StatRecord statRecord) {
        long result = -1L;
        try {
            ContentValues values = new ContentValues();
            values.put("data", statRecord.data);
            values.put("priority", statRecord.priority);
            values.put("insert_time", statRecord.insertTime);
            values.put("extend1", statRecord.extend1);
            values.put("extend2", statRecord.extend2);
            Uri uri = AppEnv.getInstance().getContext().getContentResolver().insert(contentUri, values);

            StatLogger.debug("%s result: %s", LOG_TAG, uri);
            if (uri != null) {
                result = 1;
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } catch (OutOfMemoryError error) {
            StatLogger.error(error);
        }
        return result;
    }

    public static List<StatRecord> query(String clause, String[] args) {
        List<StatRecord> records = new ArrayList();
        Cursor cursor = null;

        try {
            Context context = AppEnv.getInstance().getContext();
            // All columns are fetched and then read by index, so the provider must return them as
            // id, data blob, priority, insert time, then the two further values StatRecord takes.
            cursor = context.getContentResolver().query(contentUri, null, clause, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    byte[] bs = cursor.getBlob(1);
                    int priority = cursor.getInt(2);
                    long insertTime = cursor.getLong(3);
                    int wifi = cursor.getInt(4);
                    String imei = cursor.getString(5);
                    StatRecord statRecord = new StatRecord(id, bs, priority, insertTime, wifi, imei);
                    records.add(statRecord);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            // The cursor is released whether the loop finishes or throws; errors and empty results
            // both give an empty list.
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    public static int deleteByIds(String ids) {
        int rows = 0;
        try {
            Context context = AppEnv.getInstance().getContext();
            // The caller supplies the brackets: ids "(7,9)" produces "_id in (7,9)". After an
            // exception the method returns 0.
            rows = context.getContentResolver().delete(contentUri, "_id in " + ids, null);
            StatLogger.debug("%s result: %d", LOG_TAG, rows);
        } catch (Exception e) {
            StatLogger.error(e);
            rows = 0;
        }
        return rows;
    }

    public static int deleteOlderThan(long earliestInsertTime) {
        int rows = 0;
        try {
            StringBuilder clause = new StringBuilder();
            // The clause is strict, so with 2000 a row stamped 1999 is deleted and one stamped
            // 2000 survives.
            clause.append("insert_time<").append(earliestInsertTime);
            Context context = AppEnv.getInstance().getContext();
            rows = context.getContentResolver().delete(contentUri, clause.toString(), null);
            StatLogger.debug("%s result: %d", LOG_TAG, rows);
        } catch (Exception e) {
            StatLogger.error(e);
            rows = 0;
        }
        return rows;
    }
}
