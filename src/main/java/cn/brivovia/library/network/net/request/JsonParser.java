/*
 * Static helpers that pull game lists and per-game status entries out of the followed-games
 * answer; a null or partial answer gives empty results instead of failing.
 */
package cn.brivovia.library.network.net.request;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the parts of the followed games' info answer ({"gameList": [game], "statusList":
 * [{"gameId", "hasKa", "hasStrategy", "hasForum"}]}), as the answer comes and as it is kept.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /** The games of "gameList"; empty when there is none. */
    public static ArrayList<Game> parseGameList(JSONObject data) {
        // A null data object passes null on to Game.parse.
        return Game.parse(data == null ? null : data.optJSONArray("gameList"));
    }

    /** What each game offers, from "statusList"; empty when there is none. */
    public static ArrayList<GameExtraInfo> parseGameStatusList(JSONObject data) {
        ArrayList<GameExtraInfo> statuses = new ArrayList<>();
        JSONArray list = data == null ? null : data.optJSONArray("statusList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // Non-object entries arrive here as null, and entries GameExtraInfo.parse rejects
                // are dropped, so the list may be shorter than "statusList".
                GameExtraInfo status = GameExtraInfo.parse(list.optJSONObject(i));
                if (status != null) {
                    statuses.add(status);
                }
            }
        }
        return statuses;
    }
}
