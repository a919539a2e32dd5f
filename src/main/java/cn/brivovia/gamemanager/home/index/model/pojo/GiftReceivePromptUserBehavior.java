/*
 * Round-trips one game's gift-prompt record through JSON: toJSONObject writes it and parse reads
 * it back, with id stored under the key gameId. The action and its time are written together, and
 * only when an action is set.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the user did with the gift prompts of one game: the prompt message last received and when,
 * and the user's last action on it. Kept by GiftReceivePromptStore and sent with the home page
 * request.
 */
public class GiftReceivePromptUserBehavior {

    /**
     * The user's action on a gift prompt.
     */
    public enum Action {
        /** The app was opened from the gift notice. */
        OPEN
    }

    /**
     * The game id, stored in JSON as gameId; parse treats 0 as no record.
     */
    private int id;
    private String msgId;
    private long msgReceiveTime;
    /**
     * Meaningful only while action is set, and written only alongside it.
     */
    private long actionTime;
    private Action action;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgReceiveTime(long msgReceiveTime) {
        this.msgReceiveTime = msgReceiveTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * The record as stored and sent: gameId, msgId, msgReceiveTime, and action with actionTime
     * once the user acted.
     */
    public static JSONObject toJSONObject(GiftReceivePromptUserBehavior behavior) {
        JSONObject json = new JSONObject();
        try {
            json.put("gameId", behavior.id);
            json.put("msgId", behavior.msgId);
            json.put("msgReceiveTime", behavior.msgReceiveTime);
            if (behavior.action != null) {
                // Stored by enum name, so OPEN is written as "OPEN", which parse matches by name.
                json.put("action", behavior.action.name());
                json.put("actionTime", behavior.actionTime);
            }
        } catch (JSONException e) {
            // put only fails on a null key
        }
        return json;
    }

    /**
     * Reads a record written by toJSONObject; null for a missing object or one without a game
     * id. An unknown action is read as none.
     */
    public static GiftReceivePromptUserBehavior parse(JSONObject json) {
        // optInt returns 0 for a missing or non-numeric gameId, so such records are dropped.
        if (json == null || json.optInt("gameId") == 0) {
            return null;
        }
        GiftReceivePromptUserBehavior behavior = new GiftReceivePromptUserBehavior();
        behavior.id = json.optInt("gameId");
        // The null fallback keeps a missing msgId null instead of turning it into an empty string.
        behavior.msgId = json.optString("msgId", null);
        behavior.msgReceiveTime = json.optLong("msgReceiveTime");
        // A record without actionTime reads it as 0.
        behavior.actionTime = json.optLong("actionTime");
        String action = json.optString("action", null);
        if (action != null) {
            // Matches by name; a renamed or removed constant leaves action null for records stored
            // earlier.
            for (Action value : Action.values()) {
                if (value.name().equals(action)) {
                    behavior.action = value;
                }
            }
        }
        return behavior;
    }
}
