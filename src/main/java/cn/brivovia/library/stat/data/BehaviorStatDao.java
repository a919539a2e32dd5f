/*
 * Persists behavior statistics records through the app's content provider under one URI built from
 * AppEnv's provider authority, so AppEnv must be ready before the class is first touched. Callers
 * insert StatRecord rows, read them back with query, then remove them by id or by age. Every
 * method logs its failures through StatLogger and returns a neutral value instead of throwing.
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

public class BehaviorStatDao {

    static {
        contentUri = Uri.parse("content://" + AppEnv.getInstance().getProviderAuthority() + "/" + "behavior_stat");
    }

    private BehaviorStatDao() {
    }

    public static final Uri contentUri;

    /**
     * Returns 1 when the resolver gives back a row URI and -1 otherwise, including when an
     * exception or OutOfMemoryError is caught; it is a success flag, not a row id.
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
            StatLogger.debug("%s result: %s", "Stat#", uri);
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
            // A null projection fetches all columns, and the loop below reads them by position, so
            // the provider must order them as id, data blob, priority, insert time, then the two
            // remaining fields.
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
            // Closed on every path; on error or when there are no rows the list comes back empty.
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
            // ids goes in verbatim, so it must already be a bracketed list: "(3,5,8)" gives the
            // clause "_id in (3,5,8)". After an exception the method returns 0.
            rows = context.getContentResolver().delete(contentUri, "_id in " + ids, null);
            StatLogger.debug("%s result: %d", "Stat#", rows);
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
            // Strict less-than: with 1000, a row stamped 999 is removed and one stamped 1000 is
            // kept.
            clause.append("insert_time<").append(earliestInsertTime);
            Context context = AppEnv.getInstance().getContext();
            rows = context.getContentResolver().delete(contentUri, clause.toString(), null);
            StatLogger.debug("%s result: %d", "Stat#", rows);
        } catch (Exception e) {
            StatLogger.error(e);
            rows = 0;
        }
        return rows;
    }
}
