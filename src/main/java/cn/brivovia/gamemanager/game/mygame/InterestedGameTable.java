/*
 * Reads and writes the follows table through the app's shared DatabaseHelper. Queries select the
 * columns in COLUMNS order and hand the cursor to read, which maps them by position into
 * InterestedGame objects and closes the cursor. Ids are passed as string selection arguments, so
 * callers convert numeric ids with String.valueOf.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.content.ContentValues;
import android.database.Cursor;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.BaseDao;
import cn.brivovia.library.storage.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The interested_game table of the app database: the games each account follows, one row per
 * account and game.
 */
public class InterestedGameTable extends BaseDao {

    private static final String TABLE = "interested_game";
    /**
     * read takes these columns by index 0 to 6, so this order and read must change together.
     */
    private static final String[] COLUMNS = {"uc_id", "game_id", "game_name", "package_name",
            "logo_url", "summary", "create_time"};

    public InterestedGameTable() {
        super(DatabaseHelper.getInstance(AppEnv.getInstance().getContext()));
    }

    /**
     * The rows of the account for the game (none or one).
     */
    public List<InterestedGame> query(String ucId, String gameId) {
        // Both values are bound as selection arguments, not pasted into the where clause.
        return read(getReadableDb().query(TABLE, COLUMNS, "uc_id=? and game_id=?",
                new String[]{ucId, gameId}, null, null, null));
    }

    /**
     * The games the account follows, the latest followed first.
     */
    public List<InterestedGame> queryByUcId(String ucId) {
        // Ordering by create_time descending puts the game followed last first.
        return read(getReadableDb().query(TABLE, COLUMNS, "uc_id=?", new String[]{ucId},
                null, null, "create_time DESC"));
    }

    /**
     * Adds the game to its account's follows; returns the row id, or -1 when the account already
     * follows it.
     */
    public long insert(InterestedGame game) {
        ContentValues values = new ContentValues();
        values.put("uc_id", game.ucId);
        values.put("game_id", game.gameId);
        values.put("game_name", game.gameName);
        values.put("package_name", game.packageName);
        values.put("logo_url", game.logourl);
        values.put("summary", game.summary);
        values.put("create_time", game.createTime);
        // All seven columns are written. createTime is whatever the caller set, for example the
        // current time in MyGameManager.followGame.
        return getWritableDb().insert(TABLE, null, values);
    }

    /**
     * Removes the game from the account's follows; returns the number of rows removed.
     */
    public int delete(String ucId, String gameId) {
        // Deleting a game the account does not follow removes nothing and returns 0.
        return getWritableDb().delete(TABLE, "uc_id=? and game_id=?", new String[]{ucId, gameId});
    }

    private static List<InterestedGame> read(Cursor cursor) {
        List<InterestedGame> games = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                InterestedGame game = new InterestedGame();
                // uc_id and game_id are read back as ints.
                game.ucId = cursor.getInt(0);
                game.gameId = cursor.getInt(1);
                game.gameName = cursor.getString(2);
                game.packageName = cursor.getString(3);
                game.logourl = cursor.getString(4);
                game.summary = cursor.getString(5);
                game.createTime = cursor.getLong(6);
                // Every row read is marked as followed, since it comes from the follows table.
                game.isFollow = true;
                games.add(game);
            }
        } finally {
            // The cursor is closed in finally, even when reading a row throws.
            cursor.close();
        }
        return games;
    }
}
