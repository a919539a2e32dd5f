/*
 * Keeps page-monitoring statistics records in the app's content provider under a URI built from
 * AppEnv's provider authority, so AppEnv must be initialised before the class loads. Records go in
 * with insert, come back as StatRecord lists from query, and leave by id list or by age. Each call
 * catches and logs its own failures through StatLogger and returns a neutral value.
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

public class PageMonitorStatDao {

    private static final String LOG_TAG = "Stat#";

    static {
        contentUri = Uri.parse("content://" + AppEnv.getInstance().getProviderAuthority() + "/" + "page_monitor_stat");
    }

    private PageMonitorStatDao() {
    }

    public static final Uri contentUri;

    /**
     * Yields 1 if the resolver returns a URI for the new row, and -1 if it returns null or an
     * exception or OutOfMemoryError is caught; the row id itself is not returned.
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
            // No projection means all columns, read below by index, so the provider's column order
            // must be id, data blob, priority, insert time and then the two extra fields passed to
            // StatRecord.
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
            // Runs on success and failure alike; a failed or empty query yields an empty list.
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
            // ids is concatenated unchanged, so pass a bracketed list: "(2,4)" becomes "_id in
            // (2,4)". After an exception the method returns 0.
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
            // For 5000 the clause is "insert_time<5000": a row at 4999 goes, and one at exactly
            // 5000 stays.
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
