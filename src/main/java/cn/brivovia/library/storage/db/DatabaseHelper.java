/*
 * Opens one process-wide SQLite database and creates its schema. The first call of getInstance
 * fixes the context; later calls return the same helper whatever context they pass. onCreate
 * creates every table with IF NOT EXISTS and onUpgrade only reruns it, so an upgrade adds missing
 * tables but never changes the columns of existing ones.
 */
package cn.brivovia.library.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. It holds the statistics tables and the account table that the app's content
 * provider serves, and the tables the DAOs and the simple data stores read directly. Column order
 * matters: the stat DAOs and NetGameNotificationDao read columns by position.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Changing the name opens a different, empty file; rows in the old file are not carried over.
     */
    static final String DATABASE_NAME = "brivovia_client.db";
    /**
     * Raising the version makes SQLiteOpenHelper call onUpgrade on an existing file.
     */
    static final int DATABASE_VERSION = 1;

    /** The tables served through the content provider. */
    static final String[] PROVIDER_TABLES = {"stat", "behavior_stat", "page_monitor_stat", "account_st"};

    /**
     * Guarded by the class lock of getInstance.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the helper does not hold a shorter-lived context;
            // the given context is used only when it has none.
            instance = new DatabaseHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The three stat tables share one layout whose column order matches the fields of
        // StatRecord.
        for (String table : new String[]{"stat", "behavior_stat", "page_monitor_stat"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " data BLOB, priority INTEGER, insert_time INTEGER, extend1 INTEGER, extend2 TEXT)");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS account_st (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " account TEXT, account_type INTEGER, ucid INTEGER, cluster_code TEXT,"
                + " service_ticket TEXT, last_login_time INTEGER, ext TEXT)");
        // key is UNIQUE, so a second row with the same key is a constraint conflict.
        db.execSQL("CREATE TABLE IF NOT EXISTS key_value (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " key TEXT UNIQUE, value TEXT, ext TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS net_game_notification (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " game_id INTEGER, target_id INTEGER, alarm_type INTEGER, title TEXT, content TEXT,"
                + " alarm_time INTEGER, url TEXT, status INTEGER, start_time INTEGER, end_time INTEGER,"
                + " icon_url TEXT, game_name TEXT, uc_id INTEGER, extra TEXT)");
        // One row per user and game: UNIQUE (uc_id, game_id) makes a repeated pair a conflict.
        db.execSQL("CREATE TABLE IF NOT EXISTS interested_game (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " uc_id INTEGER, game_id INTEGER, game_name TEXT, package_name TEXT, logo_url TEXT,"
                + " summary TEXT, create_time INTEGER, UNIQUE (uc_id, game_id))");
        // The composite primary key makes a key unique within one store, which lets
        // SimpleDataExecutor.put replace a value rather than add a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS simple_data (table_name TEXT NOT NULL, key TEXT NOT NULL,"
                + " value TEXT, PRIMARY KEY (table_name, key))");
        // key is the primary key, so the replace in CacheManager.put keeps one row per key.
        db.execSQL("CREATE TABLE IF NOT EXISTS kv_cache (key TEXT PRIMARY KEY, value TEXT, expire_time INTEGER)");
        // Download tasks (DownloadRecordDao): a game's main package (type 0) and its data packages.
        db.execSQL("CREATE TABLE IF NOT EXISTS download_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " id INTEGER, game_id INTEGER, pkg_name TEXT, app_name TEXT, type INTEGER,"
                + " download_state INTEGER, error_state INTEGER, downloaded_bytes INTEGER, file_length INTEGER,"
                + " app_url TEXT, app_dest_path TEXT, app_icon_url TEXT, app_icon_dest_path TEXT, ch_id TEXT,"
                + " version_code INTEGER, version_update_desc TEXT, timestamp INTEGER)");
        // Notices of the message centre (NotificationDao).
        db.execSQL("CREATE TABLE IF NOT EXISTS notifications_tb (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " code INTEGER UNIQUE, type INTEGER, title TEXT, content TEXT, show_time INTEGER, url TEXT,"
                + " status INTEGER, valid_start INTEGER, valid_end INTEGER, show_start TEXT, show_end TEXT,"
                + " logo_url TEXT, btn_text TEXT, msg_img_url TEXT)");
        // Extracted data packages (PacketDao).
        db.execSQL("CREATE TABLE IF NOT EXISTS packet (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER,"
                + " game_id INTEGER, pkg_name TEXT, app_name TEXT, dir_name TEXT, extract_dir TEXT, icon_url TEXT,"
                + " file_length INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every existing table keeps its rows; a column added to an existing CREATE statement is
        // not applied to a database that already has that table.
        onCreate(db);
    }
}
