/*
 * Reads three JSON maps of the user's games from the app preferences and keeps each in a static
 * field after the first read. Later reads return that same object. Every change is written back to
 * the preferences as the whole map's JSON text. All access except read goes through class-level
 * synchronized methods, so the caches and the stored text change together.
 */
package cn.brivovia.share.core;

import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the app keeps about the user's games, each a JSON object keyed by game id (as text), kept
 * in the preferences and cached here once read:
 * <ul>
 * <li>the game info ("pref_game_info"): per game the flags the home shows, e.g. "hasIncrKa" (new
 * gifts), "hasNewStrategy", "hasNewThread";</li>
 * <li>the extra info of installed games ("pref_game_extra_info") and of H5 games
 * ("pref_h5_game_extra_info"): per game {"gameId", "hasKa", "hasStrategy", "hasForum"}.</li>
 * </ul>
 */
public final class GameDataStore {

    static final String KEY_GAME_INFO = "pref_game_info";
    static final String KEY_EXTRA_INFO = "pref_game_extra_info";
    static final String KEY_H5_EXTRA_INFO = "pref_h5_game_extra_info";

    /**
     * Null until first read; afterwards the same instance is returned, edited and saved, so
     * callers hold the live cache, not a copy.
     */
    private static JSONObject gameInfo;
    private static JSONObject extraInfos;
    private static JSONObject h5ExtraInfos;

    private GameDataStore() {
    }

    /** The game info (read from the preferences the first time). */
    public static synchronized JSONObject getGameInfoCache() {
        // Lazy load: an absent or unparsable preference yields an empty object, so callers never
        // receive null.
        if (gameInfo == null) {
            gameInfo = read(KEY_GAME_INFO);
        }
        return gameInfo;
    }

    public static synchronized JSONObject getGameExtraInfos() {
        if (extraInfos == null) {
            extraInfos = read(KEY_EXTRA_INFO);
        }
        return extraInfos;
    }

    public static synchronized JSONObject getH5GameExtraInfos() {
        if (h5ExtraInfos == null) {
            h5ExtraInfos = read(KEY_H5_EXTRA_INFO);
        }
        return h5ExtraInfos;
    }

    /** Stores the game info (JSON text) and caches it. */
    static synchronized void saveGameInfo(JSONObject info) {
        gameInfo = info;
        AppEnvironment.getInstance().getPreferences().putString(KEY_GAME_INFO, info.toString());
    }

    /** Stores what the game offers, with the H5 games' or the installed games' extra info. */
    public static synchronized void saveGameExtraInfo(GameExtraInfo info, boolean h5Game) {
        // Fetching through the getter fills the cache first, so the put below extends what is
        // already stored instead of replacing it.
        JSONObject infos = h5Game ? getH5GameExtraInfos() : getGameExtraInfos();
        try {
            // The game id as text is the map key, so saving the same game again overwrites its
            // entry. For example, id 42 is stored under "42".
            infos.put(String.valueOf(info.gameId), new JSONObject().put("gameId", info.gameId).put("hasKa", info.hasKa)
                    .put("hasStrategy", info.hasStrategy).put("hasForum", info.hasForum));
        } catch (JSONException e) {
            StatLogger.error(e);
            return;
        }
        AppEnvironment.getInstance().getPreferences().putString(h5Game ? KEY_H5_EXTRA_INFO : KEY_EXTRA_INFO, infos.toString());
    }

    /** Forgets all the app keeps about the game. */
    static synchronized void removeGame(int gameId) {
        String key = String.valueOf(gameId);
        // JSONObject.remove returns the removed value or null, so each map is rewritten only when
        // the game was actually in it.
        if (getGameInfoCache().remove(key) != null) {
            // The getter call just above has filled gameInfo, so the field is non-null here.
            saveGameInfo(gameInfo);
        }
        if (getGameExtraInfos().remove(key) != null) {
            AppEnvironment.getInstance().getPreferences().putString(KEY_EXTRA_INFO, extraInfos.toString());
        }
        if (getH5GameExtraInfos().remove(key) != null) {
            AppEnvironment.getInstance().getPreferences().putString(KEY_H5_EXTRA_INFO, h5ExtraInfos.toString());
        }
    }

    /** The object stored under the key; an empty one when there is none or it is unreadable. */
    static JSONObject read(String key) {
        // Read directly, bypassing the caches; the lazy getters use it only once per map.
        String text = AppEnvironment.getInstance().getPreferences().getString(key, "");
        if (text == null || text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            StatLogger.error(e);
            return new JSONObject();
        }
    }
}
