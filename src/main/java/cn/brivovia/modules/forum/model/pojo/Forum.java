/*
 * Reads a board's header from a thread-list JSON object. Missing keys become 0 or an empty name,
 * and a null object gives null.
 */
package cn.brivovia.modules.forum.model.pojo;

import org.json.JSONObject;

/**
 * The board a thread list belongs to: {"fid", "gameId", "name", "hotAble" (&gt; 0: the list can be
 * sorted by heat), "sortType" (0 publish time, 1 reply time, 2 heat)}.
 */
public class Forum {

    public int fid;
    public int gameId;
    public String name;
    public int hotAble;
    public int sortType;

    public static Forum parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Forum forum = new Forum();
        forum.fid = json.optInt("fid");
        forum.gameId = json.optInt("gameId");
        forum.name = json.optString("name");
        // Kept as the raw number, and callers compare it with 0 themselves.
        forum.hotAble = json.optInt("hotAble");
        forum.sortType = json.optInt("sortType");
        return forum;
    }
}
