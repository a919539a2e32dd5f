/*
 * Holds one game activity's id, floating icon URL and target page URL, built from a server JSON
 * object, where a missing or empty icon yields no object at all so callers treat it as no
 * activity.
 */
package cn.brivovia.gamemanager.game.gamedetail.active;

import org.json.JSONObject;

/**
 * A running activity of a game, shown as a floating entrance on the game's page: the entrance's
 * icon and the page it opens.
 */
public class ActiveInfo {

    public int activityId;
    public String floatIconUrl;
    public String url;

    /**
     * The activity of a JSON object ({"activityId", "floatIconUrl", "url"}); null for null or when
     * there is no icon to show.
     */
    public static ActiveInfo parse(JSONObject json) {
        if (json == null || json.optString("floatIconUrl").isEmpty()) {
            return null;
        }
        ActiveInfo info = new ActiveInfo();
        // optInt gives 0 when activityId is absent or unparsable, so 0 cannot be told apart from a
        // missing id.
        info.activityId = json.optInt("activityId");
        info.floatIconUrl = json.optString("floatIconUrl");
        info.url = json.optString("url");
        return info;
    }
}
