/*
 * Turns stored JSON text into a gift notice item. The three fields are read leniently, so only
 * text that is not a JSON object yields null.
 */
package cn.brivovia.library.notify.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last opened gift notice: which game it was for, when it was opened and from which scene.
 * Stored as JSON {"gameId","lastOpenTime","lastSceneId"}.
 */
public class NotifyGiftItem {

    public int gameId;
    /**
     * When the notice was opened, in milliseconds.
     */
    public long lastOpenTime;
    public int lastSceneId;

    /**
     * Null when json is not such an object.
     */
    public static NotifyGiftItem parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            NotifyGiftItem item = new NotifyGiftItem();
            // The opt readers give 0 for a missing or non-numeric field instead of throwing.
            item.gameId = object.optInt("gameId");
            item.lastOpenTime = object.optLong("lastOpenTime");
            item.lastSceneId = object.optInt("lastSceneId");
            return item;
        } catch (JSONException e) {
            return null;
        }
    }
}
