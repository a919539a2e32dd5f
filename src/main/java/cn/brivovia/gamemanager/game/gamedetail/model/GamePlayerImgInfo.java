/*
 * Reads one picture object into public fields. imgType and customUrl are not in the JSON, so they
 * stay 0 and null after parse until the caller sets them. Parceling writes six fields in the order
 * id, url, isVertical as a byte, playerName, imgType, customUrl.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One picture a player took of a game: {"id", "url", "isVertical", "playerName"}. imgType is 2
 * for players' pictures; customUrl, when set, is shown instead of url (a copy the client already
 * holds).
 */
public class GamePlayerImgInfo implements Parcelable {

    public int id;
    public String url;
    public boolean isVertical;
    public String playerName;
    public int imgType;
    public String customUrl;

    public GamePlayerImgInfo() {
    }

    /**
     * The picture of a JSON object; null for null.
     */
    public static GamePlayerImgInfo parse(JSONObject json) {
        // Null input gives null, so callers can drop non-object array entries.
        if (json == null) {
            return null;
        }
        GamePlayerImgInfo info = new GamePlayerImgInfo();
        info.id = json.optInt("id");
        info.url = json.optString("url");
        // optBoolean gives false when the key is absent, so an unmarked picture counts as
        // horizontal.
        info.isVertical = json.optBoolean("isVertical");
        info.playerName = json.optString("playerName");
        return info;
    }

    protected GamePlayerImgInfo(Parcel in) {
        id = in.readInt();
        url = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        isVertical = in.readByte() != 0;
        playerName = in.readString();
        imgType = in.readInt();
        customUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeByte((byte) (isVertical ? 1 : 0));
        dest.writeString(playerName);
        dest.writeInt(imgType);
        dest.writeString(customUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GamePlayerImgInfo> CREATOR = new Creator<GamePlayerImgInfo>() {
        @Override
        public GamePlayerImgInfo createFromParcel(Parcel in) {
            return new GamePlayerImgInfo(in);
        }

        @Override
        public GamePlayerImgInfo[] newArray(int size) {
            return new GamePlayerImgInfo[size];
        }
    };
}
