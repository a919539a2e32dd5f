/*
 * Creates its table on construction and reads or deletes monitored-game rows through the
 * DatabaseHelper of the app context.
 */
package cn.brivovia.framework.monitor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.BaseDao;
import cn.brivovia.library.storage.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitored games' rows (table network_monitor_app of the app database), one per package.
 */
public class NetworkMonitorDao extends BaseDao {

    static final String TABLE = "network_monitor_app";

    public NetworkMonitorDao() {
        super(DatabaseHelper.getInstance(AppEnv.getInstance().getContext()));
        // IF NOT EXISTS lets each new DAO run this without error once the table exists; the
        // pkg_name primary key keeps one row per package.
        getWritableDb().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (pkg_name TEXT PRIMARY KEY,"
                + " start_time INTEGER, end_time INTEGER, wifi INTEGER, gprs INTEGER)");
    }

    public List<NetworkMonitorApp> queryAll() {
        List<NetworkMonitorApp> apps = new ArrayList<>();
        // No selection or order: every row comes back, in whatever order SQLite returns.
        Cursor cursor = getReadableDb().query(TABLE, new String[]{"pkg_name", "start_time", "end_time", "wifi", "gprs"},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                NetworkMonitorApp app = new NetworkMonitorApp();
                // Column indexes follow the projection order above, so both must change together.
                app.pkgName = cursor.getString(0);
                app.startTime = cursor.getLong(1);
                app.endTime = cursor.getLong(2);
                app.wifi = cursor.getLong(3);
                app.gprs = cursor.getLong(4);
                apps.add(app);
            }
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            cursor.close();
        }
        return apps;
    }

    public int deleteByPackageName(String packageName) {
        SQLiteDatabase db = getWritableDb();
        // Returns the number of rows deleted, 0 or 1 given the primary key.
        return db.delete(TABLE, "pkg_name=?", new String[]{packageName});
    }
}
