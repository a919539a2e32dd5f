/*
 * Wraps one table with typed reads and writes. Every read goes through query, which always selects
 * the same fourteen columns ordered by _id descending and maps each row by position into a
 * NotificationItem. Writes are updates only, keyed by code, and no insert or delete is offered
 * here. The readable and writable databases come from BaseDao over the shared DatabaseHelper.
 */
package cn.brivovia.gamemanager.notify;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.BaseDao;
import cn.brivovia.library.storage.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of the message centre (table notifications_tb of the app database), one row per
 * message id ("code").
 */
public class NotificationDao extends BaseDao {

    static final String TABLE = "notifications_tb";

    /**
     * Order matters: query reads the cursor by index, so this array and the NotificationItem
     * constructor arguments must stay aligned. Moving one name shifts every later field.
     */
    private static final String[] COLUMNS = {"code", "type", "title", "content", "show_time", "url", "status",
            "valid_start", "valid_end", "show_start", "show_end", "logo_url", "btn_text", "msg_img_url"};

    public NotificationDao() {
        super(DatabaseHelper.getInstance(AppEnv.getInstance().getContext()));
    }

    /**
     * Exposes the base class's writable database to callers outside the DAO.
     */
    public SQLiteDatabase getWritableDatabase() {
        return getWritableDb();
    }

    /** The notice of the message id, or null. */
    public NotificationItem findByMsgId(int msgId) {
        List<NotificationItem> items = query("code=?", new String[]{String.valueOf(msgId)}, null);
        // If several rows share the code, the one with the highest _id is returned.
        return items.isEmpty() ? null : items.get(0);
    }

    /** The notices in the status, newest first; at most limit of them when it is given. */
    public List<NotificationItem> queryByStatus(int status, String limit) {
        // limit is SQLite LIMIT text, such as "5"; null returns every matching row.
        return query("status=?", new String[]{String.valueOf(status)}, limit);
    }

    /** Every notice, newest first. */
    public List<NotificationItem> queryAll() {
        return query(null, null, null);
    }

    public int update(int msgId, int typeId, String title, String summary, long displayTime, String targetLocation,
                      int status, long validStartTime, long validEndTime, String showStartTime, String showEndTime,
                      String iconUrl, String btnText, String msgImgUrl) {
        ContentValues values = new ContentValues();
        values.put("type", typeId);
        values.put("title", title);
        values.put("content", summary);
        values.put("show_time", displayTime);
        values.put("url", targetLocation);
        values.put("status", status);
        values.put("valid_start", validStartTime);
        values.put("valid_end", validEndTime);
        values.put("show_start", showStartTime);
        values.put("show_end", showEndTime);
        values.put("logo_url", iconUrl);
        values.put("btn_text", btnText);
        values.put("msg_img_url", msgImgUrl);
        // Overwrites every column except code and returns the number of rows changed. 0 means no
        // notice has that id, and nothing is inserted.
        return getWritableDb().update(TABLE, values, "code=?", new String[]{String.valueOf(msgId)});
    }

    public int updateStatus(int msgId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Returns the number of rows changed, 0 when the id is unknown.
        return getWritableDb().update(TABLE, values, "code=?", new String[]{String.valueOf(msgId)});
    }

    private List<NotificationItem> query(String where, String[] args, String limit) {
        List<NotificationItem> items = new ArrayList<NotificationItem>();
        Cursor cursor = getReadableDb().query(TABLE, COLUMNS, where, args, null, null, "_id DESC", limit);
        try {
            while (cursor.moveToNext()) {
                items.add(new NotificationItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getString(5), cursor.getInt(6),
                        cursor.getLong(7), cursor.getLong(8), cursor.getString(9), cursor.getString(10),
                        cursor.getString(11), cursor.getString(12), cursor.getString(13)));
            }
        } finally {
            // Closed in finally, so a read that throws still frees the cursor.
            cursor.close();
        }
        return items;
    }
}
