/*
 * Reads the opened-strategies and opened-gifts JSON from the app's preferences. Each load parses
 * the stored text anew and returns a new object; it does not touch the two public fields.
 */
package cn.brivovia.gamemanager.game.gameinfo.model;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which games' strategies and gifts the user has opened, kept as JSON objects keyed by game id in
 * the preferences ("pref_strategies_clicked_list", "pref_gift_clicked_list").
 */
public class ClickedListModel {

    public JSONObject strategiesClicked = new JSONObject();
    public JSONObject giftClicked = new JSONObject();

    public JSONObject loadStrategiesClicked() {
        return load("pref_strategies_clicked_list");
    }

    public JSONObject loadGiftClicked() {
        return load("pref_gift_clicked_list");
    }

    /**
     * The stored object; an empty one when nothing or no valid JSON is stored.
     */
    private static JSONObject load(String key) {
        String stored = AppEnvironment.getInstance().getPreferences().getString(key, "");
        // Because of the default passed to getString, a missing key reads as an empty string and
        // gives an empty object.
        if (stored == null || stored.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(stored);
        } catch (JSONException e) {
            StatLogger.error(e);
            return new JSONObject();
        }
    }
}
