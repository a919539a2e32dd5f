/*
 * Holds one discovery entry parsed from a server JSON object and carries it between components as
 * a Parcelable. The Parcel constructor and writeToParcel must keep the same field order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One entry of the discovery grid of the "me" tab: its title and icon, the link it opens, the game
 * it opens (for an H5 game, else 0), and when its content last changed (shown as a mark when newer
 * than the user saw).
 */
public class DiscoveryItemModel implements Parcelable {

    /**
     * The entry's code, the key its last change time is kept under.
     */
    public String code;
    public String name;
    private String iconUrl;
    private String url;
    private int gameId;
    private String gameName;
    /**
     * When the entry's content last changed, "yyyy-MM-dd HH:mm:ss".
     */
    public String lastTime;
    /**
     * Whether it changed since the client last asked.
     */
    public boolean hasNew;

    public DiscoveryItemModel() {
    }

    /**
     * Returns null for a missing object or one without a link.
     */
    public static DiscoveryItemModel parse(JSONObject json) {
        // optString returns an empty string for a missing key, so both an absent url and an empty
        // url reject the entry, and callers must skip null results.
        if (json == null || TextUtils.isEmpty(json.optString("url"))) {
            return null;
        }
        DiscoveryItemModel item = new DiscoveryItemModel();
        // Missing string fields become empty strings, and a missing gameId or hasNew becomes 0 or
        // false, following the opt method defaults.
        item.code = json.optString("code");
        item.name = json.optString("name");
        item.iconUrl = json.optString("iconUrl");
        item.url = json.optString("url");
        item.gameId = json.optInt("gameId");
        item.gameName = json.optString("gameName");
        item.lastTime = json.optString("lastTime");
        item.hasNew = json.optBoolean("hasNew");
        return item;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side alone would
     * shift every later field.
     */
    protected DiscoveryItemModel(Parcel in) {
        code = in.readString();
        name = in.readString();
        iconUrl = in.readString();
        url = in.readString();
        gameId = in.readInt();
        gameName = in.readString();
        lastTime = in.readString();
        // hasNew travels as one byte, written as 1 for true and 0 for false.
        hasNew = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(url);
        dest.writeInt(gameId);
        dest.writeString(gameName);
        dest.writeString(lastTime);
        dest.writeByte(hasNew ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild entries through the Parcel constructor and to size arrays of
     * them.
     */
    public static final Parcelable.Creator<DiscoveryItemModel> CREATOR = new Parcelable.Creator<DiscoveryItemModel>() {
        @Override
        public DiscoveryItemModel createFromParcel(Parcel source) {
            return new DiscoveryItemModel(source);
        }

        @Override
        public DiscoveryItemModel[] newArray(int size) {
            return new DiscoveryItemModel[size];
        }
    };
}
