/*
 * Holds one game's extra-content flags and moves them two ways. parse builds an instance from a
 * server JSON entry, and the Parcelable part lets lists of them travel in a Bundle, as
 * GameExtraInfoRequest does under "status".
 */
package cn.brivovia.gamemanager.game.mygame.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * What a game offers beside the game itself: gifts ("hasKa"), strategy articles and a forum. The
 * my-games rows enable their gift, strategy and forum entries by it.
 */
public class GameExtraInfo implements Parcelable {

    public int gameId;
    public boolean hasKa;
    public boolean hasStrategy;
    public boolean hasForum;

    public GameExtraInfo() {
    }

    /**
     * Reads {"gameId", "hasKa", "hasStrategy", "hasForum"}; null for a null object.
     */
    public static GameExtraInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        GameExtraInfo info = new GameExtraInfo();
        // Missing keys take the opt defaults, 0 for gameId and false for each flag, so an empty
        // object yields game 0 offering nothing.
        info.gameId = json.optInt("gameId");
        info.hasKa = json.optBoolean("hasKa");
        info.hasStrategy = json.optBoolean("hasStrategy");
        info.hasForum = json.optBoolean("hasForum");
        return info;
    }

    protected GameExtraInfo(Parcel in) {
        gameId = in.readInt();
        // Fields are read in the order writeToParcel writes them, an int and then three bytes.
        // Changing one side without the other shifts every later field.
        hasKa = in.readByte() != 0;
        hasStrategy = in.readByte() != 0;
        hasForum = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        // Each flag takes one byte, 1 or 0; the reader takes any non-zero byte as true.
        dest.writeByte((byte) (hasKa ? 1 : 0));
        dest.writeByte((byte) (hasStrategy ? 1 : 0));
        dest.writeByte((byte) (hasForum ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild single instances and arrays, as the Parcelable contract
     * requires.
     */
    public static final Creator<GameExtraInfo> CREATOR = new Creator<GameExtraInfo>() {
        @Override
        public GameExtraInfo createFromParcel(Parcel in) {
            return new GameExtraInfo(in);
        }

        @Override
        public GameExtraInfo[] newArray(int size) {
            return new GameExtraInfo[size];
        }
    };
}
