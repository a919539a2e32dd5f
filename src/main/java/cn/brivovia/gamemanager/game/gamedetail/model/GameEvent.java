/*
 * Turns one entry of an event list into a GameEvent. The caller supplies isOld, because the JSON
 * entry does not carry it. Parceling writes beginTime, title, then isOld as one byte (1 or 0). The
 * parcel constructor reads them back in that same order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A dated event of a game, such as an open test: when it begins ("yyyy-MM-dd HH:mm:ss") and
 * what it is. isOld marks events that already took place.
 */
public class GameEvent implements Parcelable {

    public String beginTime;
    public String title;
    public boolean isOld;

    public GameEvent() {
    }

    public static GameEvent parse(JSONObject json, boolean isOld) {
        // A null entry gives a null event, which GameEventInfo uses to drop non-object list
        // entries.
        if (json == null) {
            return null;
        }
        GameEvent event = new GameEvent();
        // optString returns "" for a missing key, so beginTime and title are never null after
        // parse, though they may be empty.
        event.beginTime = json.optString("beginTime");
        event.title = json.optString("title");
        event.isOld = isOld;
        return event;
    }

    protected GameEvent(Parcel in) {
        beginTime = in.readString();
        title = in.readString();
        isOld = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(beginTime);
        dest.writeString(title);
        dest.writeByte((byte) (isOld ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameEvent> CREATOR = new Creator<GameEvent>() {
        @Override
        public GameEvent createFromParcel(Parcel in) {
            return new GameEvent(in);
        }

        @Override
        public GameEvent[] newArray(int size) {
            return new GameEvent[size];
        }
    };
}
