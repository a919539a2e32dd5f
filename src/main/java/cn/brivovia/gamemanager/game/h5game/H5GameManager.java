/*
 * Keeps the user's H5 games as one JSON array string in the app's preferences and turns it into
 * InstalledGameInfo rows. Every read and write goes through load and store, which read and rewrite
 * the whole array. The public and package methods are static synchronized on the class, so one
 * caller's read-modify-write is never interleaved with another's. The bindings route the open
 * notification to onNotify, which saves, and the remove message to onMessage, which deletes.
 */
package cn.brivovia.gamemanager.game.h5game;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.genericframework.basic.NotificationBinding;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's H5 games, which the my-games lists show beside the installed packages: a game is
 * added when it is opened with "save_to_my_games" ("msg_open_h5_game", see
 * {@link H5GameBundleBuilder}) and removed by "msg_remove_h5_game" {"game_id"}. They are kept in
 * the app's preferences as a JSON array.
 */
@MessageBinding(messages = {"msg_remove_h5_game"})
@NotificationBinding(notifications = {"msg_open_h5_game"})
public class H5GameManager extends BaseMessageHandler {

    static final String PREFS_KEY_H5_GAMES = "prefs_key_installed_h5_games";

    /** The package name an H5 game is known under in the my-games lists. */
    static String packageNameOf(int gameId) {
        // For example, id 42 gives "h5game.42". getInstalledH5Games uses this so that these rows
        // carry a package name the way installed packages do.
        return "h5game." + gameId;
    }

    /**
     * The user's H5 games, the latest opened first.
     */
    public static synchronized List<InstalledGameInfo> getInstalledH5Games() {
        List<InstalledGameInfo> games = new ArrayList<>();
        JSONArray stored = load();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject item = stored.optJSONObject(i);
            // Entries that are not JSON objects are skipped rather than failing the whole list; a
            // missing gameId reads as 0.
            if (item == null) {
                continue;
            }
            InstalledGameInfo info = new InstalledGameInfo();
            info.isH5Game = true;
            info.gameId = item.optInt("gameId");
            info.packageName = packageNameOf(info.gameId);
            // optString with a null fallback gives null, not an empty string, for a missing key.
            info.gameName = item.optString("gameName", null);
            info.iconUrl = item.optString("iconUrl", null);
            info.serverUrl = item.optString("url", null);
            info.firstInstallTime = item.optLong("firstTime");
            info.lastUpdateTime = item.optLong("lastTime");
            games.add(info);
        }
        return games;
    }

    /**
     * Adds the game, or moves it to the front with a new address, name and icon when it is
     * there already.
     */
    static synchronized void saveGame(int gameId, String gameName, String iconUrl, String url) {
        JSONArray stored = load();
        JSONArray updated = new JSONArray();
        long now = System.currentTimeMillis();
        // Stays now for a new game. For an existing entry its first time is carried over, so its
        // place in the order is reset but its first-open time is kept.
        long firstTime = now;
        for (int i = 0; i < stored.length(); i++) {
            JSONObject item = stored.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // Example: with stored ids [7, 3, 9], saving 3 copies 7 and 9 into updated and takes
            // 3's firstTime. The result becomes [3, 7, 9], with 3's lastTime set to now.
            if (item.optInt("gameId") == gameId) {
                firstTime = item.optLong("firstTime", now);
            } else {
                updated.put(item);
            }
        }
        JSONObject game = new JSONObject();
        try {
            game.put("gameId", gameId);
            game.put("gameName", gameName);
            game.put("iconUrl", iconUrl);
            game.put("url", url);
            game.put("firstTime", firstTime);
            game.put("lastTime", now);
        } catch (JSONException e) {
            StatLogger.error(e);
            return;
        }
        // The new entry goes first, which gives the latest-opened-first order that
        // getInstalledH5Games returns.
        JSONArray result = new JSONArray();
        result.put(game);
        for (int i = 0; i < updated.length(); i++) {
            result.put(updated.opt(i));
        }
        store(result);
    }

    /**
     * Removes the game; true when it was there.
     */
    static synchronized boolean removeGame(int gameId) {
        JSONArray stored = load();
        JSONArray kept = new JSONArray();
        boolean removed = false;
        for (int i = 0; i < stored.length(); i++) {
            JSONObject item = stored.optJSONObject(i);
            // Every entry with the id is dropped, so duplicates go too.
            if (item != null && item.optInt("gameId") == gameId) {
                removed = true;
            } else if (item != null) {
                kept.put(item);
            }
        }
        // Writes even when nothing matched; entries that are not objects are dropped either way.
        store(kept);
        return removed;
    }

    private static JSONArray load() {
        String text = AppEnvironment.getInstance().getPreferences().getString(PREFS_KEY_H5_GAMES, null);
        // A missing, empty or unparsable value all give an empty array, so callers never get null.
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }
        return new JSONArray();
    }

    private static void store(JSONArray games) {
        AppEnvironment.getInstance().getPreferences().putString(PREFS_KEY_H5_GAMES, games.toString());
    }

    @Override
    public Bundle onMessage(String messageId, Bundle bundle) {
        if ("msg_remove_h5_game".equals(messageId) && bundle != null) {
            // getInt gives 0 when the key is absent, and removing id 0 matches only entries stored
            // with 0.
            removeGame(bundle.getInt("game_id"));
        }
        // No result goes back to the sender.
        return null;
    }

    @Override
    public void onNotify(Event event) {
        Bundle bundle = event.bundle;
        // Only opens that asked to be saved are stored; every launch from H5GameLauncher passes
        // false.
        if ("msg_open_h5_game".equals(event.name) && bundle != null && bundle.getBoolean("save_to_my_games")) {
            int gameId = bundle.getInt("game_id");
            // Ids of 0 or below are not saved, including a missing key, which reads as 0.
            if (gameId > 0) {
                saveGame(gameId, bundle.getString("gameName"), bundle.getString("iconUrl"), bundle.getString("url"));
            }
        }
    }
}
