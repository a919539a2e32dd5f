/*
 * Writes Packet rows into the app database through BaseDao. insert is synchronized so that its
 * delete-then-insert pair for an id cannot interleave with another insert on the same instance.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.content.ContentValues;

import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.BaseDao;
import cn.brivovia.library.storage.db.DatabaseHelper;

/**
 * The extracted data packages (table packet of the app database), one row per data package id.
 */
public class PacketDao extends BaseDao {

    static final String TABLE = "packet";

    public PacketDao() {
        super(DatabaseHelper.getInstance(AppEnv.getInstance().getContext()));
    }

    /** Stores the packet, replacing the row of the same data package. */
    public synchronized long insert(Packet packet) {
        // Deleting first keeps one row per id. Inserting packet id 7 twice leaves a single row
        // holding the second call's values.
        getWritableDb().delete(TABLE, "id=?", new String[]{String.valueOf(packet.id)});
        ContentValues values = new ContentValues();
        values.put("id", packet.id);
        values.put("game_id", packet.gameId);
        values.put("pkg_name", packet.pkgName);
        values.put("app_name", packet.appName);
        values.put("dir_name", packet.dirName);
        values.put("extract_dir", packet.extractDir);
        values.put("icon_url", packet.iconUrl);
        values.put("file_length", packet.fileLength);
        return getWritableDb().insert(TABLE, null, values);
    }
}
