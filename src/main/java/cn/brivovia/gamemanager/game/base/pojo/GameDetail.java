/*
 * Wraps a Game parsed from one aliased item of a combined JSON reply, plus a hasForum flag, and
 * carries both through Android Parcels. parse walks result, then alias, then data, then game, and
 * yields null at the first missing level; the Parcel constructor reads fields in the order
 * writeToParcel writes them.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The game of a detail page and what the page learned about it besides (whether it has a forum
 * tab).
 */
public class GameDetail implements Parcelable {

    public Game game;
    /**
     * parse never sets this, so a freshly parsed detail always has it false.
     */
    public boolean hasForum;

    public GameDetail() {
    }

    /**
     * Reads the reply of one item of a combined request: result.optJSONObject(alias) is
     * {"data": {"game": {...}}}. Null when the item or its game is missing.
     */
    public static GameDetail parse(JSONObject result, String alias) {
        if (result == null) {
            return null;
        }
        JSONObject item = result.optJSONObject(alias);
        JSONObject data = item == null ? null : item.optJSONObject("data");
        // With alias "g1", {"g1": {"data": {"game": {...}}}} reaches Game.parse; a missing "g1" or
        // "data" skips the call and the method returns null.
        Game game = data == null ? null : Game.parse(data.optJSONObject("game"));
        if (game == null) {
            return null;
        }
        GameDetail detail = new GameDetail();
        detail.game = game;
        return detail;
    }

    protected GameDetail(Parcel in) {
        game = in.readParcelable(Game.class.getClassLoader());
        // Stored as one byte, 1 for true and 0 for false, matching writeToParcel.
        hasForum = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(game, flags);
        dest.writeByte((byte) (hasForum ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameDetail> CREATOR = new Creator<GameDetail>() {
        @Override
        public GameDetail createFromParcel(Parcel in) {
            return new GameDetail(in);
        }

        @Override
        public GameDetail[] newArray(int size) {
            return new GameDetail[size];
        }
    };
}
