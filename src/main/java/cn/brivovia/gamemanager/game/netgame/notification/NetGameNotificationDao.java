/*
 * Stores net game reminders in the net_game_notification table and reads them back as
 * NetGameNotification objects. Inserts map each field to its column by name, while every read maps
 * cursor columns by position 0 to 14, so reads depend on the table keeping that column order.
 * Query methods return null or an empty list, and delete methods return 0, when the database
 * throws, after logging through StatLogger. NotificationScheduler reads all rows through queryAll
 * and removes expired ones through deleteByTargetId.
 */
package cn.brivovia.gamemanager.game.netgame.notification;

import android.content.ContentValues;
import android.database.Cursor;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads, writes and deletes rows of net_game_notification. Query, insert and delete failures are
 * logged through StatLogger and never thrown to the caller.
 */
public class NetGameNotificationDao extends cn.brivovia.library.storage.db.BaseDao {
    /**
     * Private, so callers get an instance from DbHelper.getDao, as NotificationScheduler does; the
     * constructor always opens the application-wide DatabaseHelper.
     */
    private NetGameNotificationDao() {
        super(DatabaseHelper.getInstance(BrivoViaClientApplication.getInstance()));
    }

    /**
     * Stores the reminder as a new row; its row id, or -1 when the insert fails.
     */
    public final long insert(NetGameNotification notification) {
        // The id is not put, so the database chooses the row id of the new row; every other field
        // goes in under its column name, and reads later map the same columns back by position.
        ContentValues values = new ContentValues();
        values.put("game_id", notification.gameId);
        values.put("target_id", notification.targetId);
        values.put("alarm_type", notification.alarmType);
        values.put("title", notification.title);
        values.put("content", notification.content);
        values.put("alarm_time", notification.alarmTime);
        values.put("url", notification.url);
        values.put("status", notification.status);
        values.put("start_time", notification.startTime);
        values.put("end_time", notification.endTime);
        values.put("icon_url", notification.iconUrl);
        values.put("game_name", notification.gameName);
        values.put("uc_id", notification.ucId);
        values.put("extra", notification.extra);
        // Any exception from getWritableDb is inside the try and caught here as well, so the
        // caller sees -1 for both kinds of failure.
        try {
            return getWritableDb().insert("net_game_notification", null, values);
        } catch (Exception e) {
            StatLogger.error(e);
            return -1;
        }
    }

    public final NetGameNotification queryByTargetId(long targetId) {
        Cursor cursor = null;
        try {
            // The id is concatenated into the SQL as a decimal number, e.g. targetId 42 gives
            // where target_id=42. Only the first matching row is read, and with no ORDER BY, which
            // row comes first is up to SQLite.
            cursor = getReadableDb().rawQuery("SELECT * FROM net_game_notification where target_id=" + targetId, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                NetGameNotification netGameNotification = new NetGameNotification();
                // Column positions follow the table layout: 0 is the row id, 1 the game id, 2 the
                // target id and so on up to 14 for extra; reordering the table's columns would
                // assign values to the wrong fields.
                netGameNotification.id = cursor.getInt(0);
                netGameNotification.gameId = cursor.getInt(1);
                netGameNotification.targetId = cursor.getLong(2);
                netGameNotification.alarmType = cursor.getInt(3);
                netGameNotification.title = cursor.getString(4);
                netGameNotification.content = cursor.getString(5);
                netGameNotification.alarmTime = cursor.getLong(6);
                netGameNotification.url = cursor.getString(7);
                netGameNotification.status = cursor.getInt(8);
                netGameNotification.startTime = cursor.getLong(9);
                netGameNotification.endTime = cursor.getLong(10);
                netGameNotification.iconUrl = cursor.getString(11);
                netGameNotification.gameName = cursor.getString(12);
                netGameNotification.ucId = cursor.getInt(13);
                netGameNotification.extra = cursor.getString(14);
                return netGameNotification;
            }
        } catch (Exception e) {
            // On failure null is returned, the same as when no row matches, so callers cannot tell
            // the two apart.
            StatLogger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Builds a list from a parameterised query: selection uses ? placeholders filled from
     * selectionArgs, a null selection returns every row, and a null orderBy leaves the order to
     * SQLite.
     */
    public final List<NetGameNotification> queryList(String selection, String[] selectionArgs, String orderBy) {
        List<NetGameNotification> notifications = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query("net_game_notification", null, selection, selectionArgs, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                // moveToFirst has already proved that a row exists; the loop then reads one row
                // per pass and stops once moveToNext steps past the last.
                while (!cursor.isAfterLast()) {
                    NetGameNotification netGameNotification = new NetGameNotification();
                    netGameNotification.id = cursor.getInt(0);
                    netGameNotification.gameId = cursor.getInt(1);
                    netGameNotification.targetId = cursor.getLong(2);
                    netGameNotification.alarmType = cursor.getInt(3);
                    netGameNotification.title = cursor.getString(4);
                    netGameNotification.content = cursor.getString(5);
                    netGameNotification.alarmTime = cursor.getLong(6);
                    netGameNotification.url = cursor.getString(7);
                    netGameNotification.status = cursor.getInt(8);
                    netGameNotification.startTime = cursor.getLong(9);
                    netGameNotification.endTime = cursor.getLong(10);
                    netGameNotification.iconUrl = cursor.getString(11);
                    netGameNotification.gameName = cursor.getString(12);
                    netGameNotification.ucId = cursor.getInt(13);
                    netGameNotification.extra = cursor.getString(14);
                    notifications.add(netGameNotification);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Rows mapped before an exception stay in the returned list, so an error can yield a
            // partial result rather than an empty one.
            StatLogger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notifications;
    }

    /**
     * Like queryByTargetId but with a caller-supplied filter; without an order clause the returned
     * row is whichever SQLite yields first, and null means no match or an error.
     */
    public NetGameNotification queryFirst(String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query("net_game_notification", null, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                NetGameNotification netGameNotification = new NetGameNotification();
                netGameNotification.id = cursor.getInt(0);
                netGameNotification.gameId = cursor.getInt(1);
                netGameNotification.targetId = cursor.getLong(2);
                netGameNotification.alarmType = cursor.getInt(3);
                netGameNotification.title = cursor.getString(4);
                netGameNotification.content = cursor.getString(5);
                netGameNotification.alarmTime = cursor.getLong(6);
                netGameNotification.url = cursor.getString(7);
                netGameNotification.status = cursor.getInt(8);
                netGameNotification.startTime = cursor.getLong(9);
                netGameNotification.endTime = cursor.getLong(10);
                netGameNotification.iconUrl = cursor.getString(11);
                netGameNotification.gameName = cursor.getString(12);
                netGameNotification.ucId = cursor.getInt(13);
                netGameNotification.extra = cursor.getString(14);
                return netGameNotification;
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // Always matches alarm_type 0; the alarmType argument is not used.
    public final int deleteAlarmByTargetId(long targetId, int alarmType) {
        int count = 0;
        try {
            count = getWritableDb().delete("net_game_notification", "target_id=? and alarm_type=?", new String[]{String.valueOf(targetId), "0"});
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return count;
    }

    /**
     * Removes rows matching both the game and the given alarm type; e.g. gameId 7 and alarmType 1
     * bind the arguments "7" and "1". The count of deleted rows is returned, or 0 on error.
     */
    public final int deleteByGameId(int gameId, int alarmType) {
        int count = 0;
        try {
            count = getWritableDb().delete("net_game_notification", "game_id=? and alarm_type=?",
                    new String[]{String.valueOf(gameId), String.valueOf(alarmType)});
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return count;
    }

    /**
     * Deletes by the _id column, which the query methods map to NetGameNotification.id from
     * position 0.
     */
    public final int deleteById(int id) {
        int count = 0;
        try {
            count = getWritableDb().delete("net_game_notification", "_id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return count;
    }

    // Removes alarm_type 0 entries that belong to a logged-in account.
    public final int deleteAccountNotifications() {
        int count = 0;
        try {
            // Rows with uc_id 0 survive this delete; NotificationScheduler arms those for
            // whichever account is signed in.
            count = getWritableDb().delete("net_game_notification", "uc_id!=? and alarm_type=?", new String[]{"0", "0"});
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return count;
    }

    /**
     * Removes every row for the target regardless of alarm type, through execSQL, which reports no
     * row count.
     */
    public final int deleteByTargetId(long targetId) {
        try {
            getWritableDb().execSQL("delete from net_game_notification where target_id=" + targetId);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return 0;
    }

    public final List<NetGameNotification> queryAll() {
        Cursor cursor = null;
        List<NetGameNotification> notifications = new ArrayList();
        try {
            // Reads the whole table with no filter or ordering; NotificationScheduler rebuilds all
            // alarms from this list.
            cursor = getReadableDb().rawQuery("SELECT * FROM net_game_notification", null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    NetGameNotification netGameNotification = new NetGameNotification();
                    netGameNotification.id = cursor.getInt(0);
                    netGameNotification.gameId = cursor.getInt(1);
                    netGameNotification.targetId = cursor.getLong(2);
                    netGameNotification.alarmType = cursor.getInt(3);
                    netGameNotification.title = cursor.getString(4);
                    netGameNotification.content = cursor.getString(5);
                    netGameNotification.alarmTime = cursor.getLong(6);
                    netGameNotification.url = cursor.getString(7);
                    netGameNotification.status = cursor.getInt(8);
                    netGameNotification.startTime = cursor.getLong(9);
                    netGameNotification.endTime = cursor.getLong(10);
                    netGameNotification.iconUrl = cursor.getString(11);
                    netGameNotification.gameName = cursor.getString(12);
                    netGameNotification.ucId = cursor.getInt(13);
                    netGameNotification.extra = cursor.getString(14);
                    notifications.add(netGameNotification);
                    cursor.moveToNext();
                }
            }
            // The cursor is closed on each exit path separately instead of in a finally: after a
            // full read, after a logged Exception, and before rethrowing any other Throwable.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // As in queryList, rows already mapped stay in the returned list.
            StatLogger.error(e);
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return notifications;
    }
}
