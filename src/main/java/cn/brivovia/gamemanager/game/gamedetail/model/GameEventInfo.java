/*
 * Merges events from separate sections into one list. The caller calls putGameEventByJsonObject
 * once per section. Each call only appends, so the order of the calls sets the order of the list.
 * hasGameEvent reports whether any call added anything. The list is parceled as a typed list of
 * GameEvent.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of a game in timeline order: the upcoming ones, then the past ones.
 */
public class GameEventInfo implements Parcelable {

    public List<GameEvent> gameEvents = new ArrayList<>();

    public GameEventInfo() {
    }

    /**
     * Appends the events of one event-list section ({"data": {"list": [...]}}); isOld marks them
     * as past. A missing section adds nothing.
     */
    public void putGameEventByJsonObject(JSONObject section, boolean isOld) {
        // A missing section, data or list leaves the list unchanged, and entries that are not
        // objects are dropped.
        JSONObject data = section == null ? null : section.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                GameEvent event = GameEvent.parse(list.optJSONObject(i), isOld);
                if (event != null) {
                    gameEvents.add(event);
                }
            }
        }
    }

    /**
     * An empty upcoming section plus one past event still gives true.
     */
    public boolean hasGameEvent() {
        return !gameEvents.isEmpty();
    }

    protected GameEventInfo(Parcel in) {
        gameEvents = in.createTypedArrayList(GameEvent.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(gameEvents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameEventInfo> CREATOR = new Creator<GameEventInfo>() {
        @Override
        public GameEventInfo createFromParcel(Parcel in) {
            return new GameEventInfo(in);
        }

        @Override
        public GameEventInfo[] newArray(int size) {
            return new GameEventInfo[size];
        }
    };
}
