/*
 * Wraps the download_record table with typed reads and writes. Every read goes through query,
 * which maps the COLUMNS projection onto DownloadRecord fields in _id order. Every partial update
 * goes through update, which builds its values from the arguments. Whole-record writes use
 * toValues and replace by deleting first. Maps and summaries are built in Java from full query
 * results; only getProgressJson and hasRecordsInStates aggregate in SQL.
 */
package cn.brivovia.gamemanager.download.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.BaseDao;
import cn.brivovia.library.storage.db.DatabaseHelper;
import cn.brivovia.library.util.GameKeys;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download tasks (table download_record of the app database). A game has one main record
 * (type 0), addressed by its game id and package name, and may have data-package records
 * (type 1), addressed by their package id. A negative byte count or file length given to an
 * update leaves the stored value as it is.
 */
public class DownloadRecordDao extends BaseDao {

    static final String TABLE = "download_record";

    /**
     * This order fixes the cursor indexes read in query, so a column added here needs its index
     * read there too.
     */
    private static final String[] COLUMNS = {"id", "game_id", "pkg_name", "app_name", "type", "download_state",
            "error_state", "downloaded_bytes", "file_length", "app_url", "app_dest_path", "app_icon_url",
            "app_icon_dest_path", "ch_id", "version_code", "version_update_desc", "timestamp"};

    /**
     * Matches one game's rows of one type; gameArgs supplies the three values in this order.
     */
    private static final String WHERE_GAME = "game_id=? AND pkg_name=? AND type=?";

    public DownloadRecordDao() {
        super(DatabaseHelper.getInstance(AppEnv.getInstance().getContext()));
    }

    /** Stores the main record of a game, replacing the one stored for the same game. */
    public synchronized void addRecord(DownloadRecord record) {
        // Both add methods are synchronized, so on this DAO one add's delete and insert are not
        // interleaved with another add's.
        SQLiteDatabase db = getWritableDb();
        // Deleting first replaces an earlier main row of the game instead of adding a second. The
        // game's data-package rows stay, because the type must be 0.
        db.delete(TABLE, WHERE_GAME, gameArgs(record.gameId, record.pkgName, 0));
        db.insert(TABLE, null, toValues(record));
    }

    /** Stores a data-package record, replacing the one stored under the same package id. */
    public synchronized void addDeltaRecord(DownloadRecord record) {
        SQLiteDatabase db = getWritableDb();
        // Only rows of a type other than 0 with this id are removed, so a main record sharing the
        // id stays.
        db.delete(TABLE, "id=? AND type<>0", new String[]{String.valueOf(record.id)});
        db.insert(TABLE, null, toValues(record));
    }

    /** The main record of the game, or null. */
    public DownloadRecord getRecord(int gameId, String pkgName) {
        List<DownloadRecord> records = query(WHERE_GAME, gameArgs(gameId, pkgName, 0));
        // When several rows match, the first by _id is returned.
        return records.isEmpty() ? null : records.get(0);
    }

    /** The record of the package id, or null. */
    public DownloadRecord getRecord(int id) {
        // Matches by id alone, so it may return a main or a data-package record, the lowest _id
        // first.
        List<DownloadRecord> records = query("id=?", new String[]{String.valueOf(id)});
        return records.isEmpty() ? null : records.get(0);
    }

    /** The data-package record of the game, or null. */
    public DownloadRecord getDeltaRecord(int gameId, String pkgName) {
        // Any type other than 0 counts as a data package; with several, the lowest _id wins.
        List<DownloadRecord> records = query("game_id=? AND pkg_name=? AND type<>0",
                new String[]{String.valueOf(gameId), String.valueOf(pkgName)});
        return records.isEmpty() ? null : records.get(0);
    }

    /** Every stored record, main and data packages. */
    public List<DownloadRecord> getAllRecords() {
        // Returns rows of both types in _id order.
        return query(null, null);
    }

    /** The main records by their package id. */
    public Map<Integer, DownloadRecord> getAll() {
        Map<Integer, DownloadRecord> map = new HashMap<Integer, DownloadRecord>();
        for (DownloadRecord record : query("type=0", null)) {
            // If two main records share an id, the one later in _id order replaces the earlier in
            // the map.
            map.put(record.id, record);
        }
        return map;
    }

    /** The main records by their game key (GameKeys.keyOf). */
    public Map<String, DownloadRecord> getRecordMap() {
        Map<String, DownloadRecord> map = new HashMap<String, DownloadRecord>();
        for (DownloadRecord record : query("type=0", null)) {
            map.put(GameKeys.keyOf(record.gameId, record.pkgName), record);
        }
        return map;
    }

    /** The data-package records by the game key of their game. */
    public Map<String, DownloadRecord> getOtherRecordMap() {
        Map<String, DownloadRecord> map = new HashMap<String, DownloadRecord>();
        // With several data-package rows for one game, only the last one in _id order is kept.
        for (DownloadRecord record : query("type<>0", null)) {
            map.put(GameKeys.keyOf(record.gameId, record.pkgName), record);
        }
        return map;
    }

    /** Deletes the main record of the game. */
    public int deleteRecord(int gameId, String pkgName) {
        // Returns the number of rows deleted, 0 when the game had no main record.
        return getWritableDb().delete(TABLE, WHERE_GAME, gameArgs(gameId, pkgName, 0));
    }

    /** Deletes the data-package record of the package id. */
    public int deleteRecordById(int id) {
        return getWritableDb().delete(TABLE, "id=? AND type<>0", new String[]{String.valueOf(id)});
    }

    /** Updates the main record of the game; the error state is left as it is. */
    public int updateByGame(int gameId, String pkgName, long downloadedBytes, long fileLength, int downloadState) {
        // Passing null as the error state keeps error_state out of the values, so its stored value
        // stays.
        return update(WHERE_GAME, gameArgs(gameId, pkgName, 0), downloadedBytes, fileLength, downloadState, null);
    }

    public int updateByGame(int gameId, String pkgName, long downloadedBytes, long fileLength, int downloadState,
                            int errorState) {
        return update(WHERE_GAME, gameArgs(gameId, pkgName, 0), downloadedBytes, fileLength, downloadState,
                errorState);
    }

    /** Updates the data-package record of the package id; the error state is left as it is. */
    public int updateById(int id, long downloadedBytes, long fileLength, int downloadState) {
        return update("id=? AND type<>0", new String[]{String.valueOf(id)}, downloadedBytes, fileLength,
                downloadState, null);
    }

    public int updateById(int id, long downloadedBytes, long fileLength, int downloadState, int errorState) {
        return update("id=? AND type<>0", new String[]{String.valueOf(id)}, downloadedBytes, fileLength,
                downloadState, errorState);
    }

    /**
     * The progress of all the game's records together: {"downloadBytes", "downloadLength"}, empty
     * when the game has none.
     */
    public JSONObject getProgressJson(int gameId, String pkgName) {
        JSONObject json = new JSONObject();
        // Counts main and data rows together. With no rows SUM gives NULL, so the COUNT(*) check
        // decides whether the keys are written at all.
        Cursor cursor = getReadableDb().rawQuery("SELECT COUNT(*), SUM(downloaded_bytes), SUM(file_length) FROM "
                + TABLE + " WHERE game_id=? AND pkg_name=?", new String[]{String.valueOf(gameId), String.valueOf(pkgName)});
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                json.put("downloadBytes", cursor.getLong(1));
                json.put("downloadLength", cursor.getLong(2));
            }
        } catch (JSONException e) {
            // A JSONException is turned into an unchecked exception, so callers need no catch.
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return json;
    }

    /** Whether any record is in one of the download states. */
    public boolean hasRecordsInStates(int[] states) {
        // A null or empty array answers false without querying.
        if (states == null || states.length == 0) {
            return false;
        }
        // For states {2, 9} the clause becomes "download_state IN (?,?)" with the arguments "2"
        // and "9".
        StringBuilder where = new StringBuilder("download_state IN (");
        String[] args = new String[states.length];
        for (int i = 0; i < states.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(states[i]);
        }
        where.append(')');
        Cursor cursor = getReadableDb().query(TABLE, new String[]{"COUNT(*)"}, where.toString(), args, null, null,
                null);
        try {
            // True as soon as one row of either type is in one of the states.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The stored main records in short: {"count", "gameId", "pkgName", "appName", "downloadState",
     * "downloadBytes", "downloadLength"}, the game fields those of the latest one; {"count": 0}
     * when there is none.
     */
    public JSONObject getLatestDownloadSummary() {
        JSONObject json = new JSONObject();
        List<DownloadRecord> records = query("type=0", null);
        try {
            json.put("count", records.size());
            DownloadRecord latest = null;
            for (DownloadRecord record : records) {
                // Because the test is >=, a tie in timestamp goes to the record later in _id
                // order.
                if (latest == null || record.timestamp >= latest.timestamp) {
                    latest = record;
                }
            }
            if (latest != null) {
                // The progress is summed over all the game's records, data packages included,
                // while the state is that of the main record alone.
                JSONObject progress = getProgressJson(latest.gameId, latest.pkgName);
                json.put("gameId", latest.gameId);
                json.put("pkgName", latest.pkgName);
                json.put("appName", latest.appName);
                json.put("downloadState", latest.downloadState);
                // optLong gives 0 when the key is missing.
                json.put("downloadBytes", progress.optLong("downloadBytes"));
                json.put("downloadLength", progress.optLong("downloadLength"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private int update(String where, String[] args, long downloadedBytes, long fileLength, int downloadState,
                       Integer errorState) {
        ContentValues values = new ContentValues();
        // For example, updateById(7, -1, 2048, 1) writes file_length 2048 and state 1 and leaves
        // downloaded_bytes as stored.
        if (downloadedBytes >= 0) {
            values.put("downloaded_bytes", downloadedBytes);
        }
        if (fileLength >= 0) {
            values.put("file_length", fileLength);
        }
        // The download state is always written.
        values.put("download_state", downloadState);
        if (errorState != null) {
            values.put("error_state", errorState);
        }
        return getWritableDb().update(TABLE, values, where, args);
    }

    private List<DownloadRecord> query(String where, String[] args) {
        List<DownloadRecord> records = new ArrayList<DownloadRecord>();
        // Rows are read ordered by _id, which fixes which row the single-record getters return and
        // which one the maps keep.
        Cursor cursor = getReadableDb().query(TABLE, COLUMNS, where, args, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                DownloadRecord record = new DownloadRecord();
                record.id = cursor.getInt(0);
                record.gameId = cursor.getInt(1);
                record.pkgName = cursor.getString(2);
                record.appName = cursor.getString(3);
                record.type = cursor.getInt(4);
                record.downloadState = cursor.getInt(5);
                record.errorState = cursor.getInt(6);
                record.downloadedBytes = cursor.getLong(7);
                record.fileLength = cursor.getLong(8);
                record.appUrl = cursor.getString(9);
                record.appDestPath = cursor.getString(10);
                record.appIconUrl = cursor.getString(11);
                record.appIconDestPath = cursor.getString(12);
                record.chId = cursor.getString(13);
                record.versionCode = cursor.getInt(14);
                record.versionUpdateDesc = cursor.getString(15);
                record.timestamp = cursor.getLong(16);
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    private static ContentValues toValues(DownloadRecord record) {
        ContentValues values = new ContentValues();
        // id holds the package id.
        values.put("id", record.id);
        values.put("game_id", record.gameId);
        values.put("pkg_name", record.pkgName);
        values.put("app_name", record.appName);
        values.put("type", record.type);
        values.put("download_state", record.downloadState);
        values.put("error_state", record.errorState);
        values.put("downloaded_bytes", record.downloadedBytes);
        values.put("file_length", record.fileLength);
        values.put("app_url", record.appUrl);
        values.put("app_dest_path", record.appDestPath);
        values.put("app_icon_url", record.appIconUrl);
        values.put("app_icon_dest_path", record.appIconDestPath);
        values.put("ch_id", record.chId);
        values.put("version_code", record.versionCode);
        values.put("version_update_desc", record.versionUpdateDesc);
        values.put("timestamp", record.timestamp);
        return values;
    }

    private static String[] gameArgs(int gameId, String pkgName, int type) {
        // String.valueOf turns a null package name into the text "null", which is then matched
        // literally.
        return new String[]{String.valueOf(gameId), String.valueOf(pkgName), String.valueOf(type)};
    }
}
