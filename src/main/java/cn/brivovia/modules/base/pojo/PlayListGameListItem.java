/*
 * Turns the server's play-list JSON into items, one object or a whole array at a time. Missing
 * keys fall back to optInt's 0 and optString's "". The same fields go through a Parcel in one
 * fixed order: writeToParcel writes them and the Parcel constructor reads them back, which reverse
 * uses to build a separate item in memory. The nested author, kolUserInfo, is itself parcelable
 * and is parsed by KolUserInfo.parse.
 */
package cn.brivovia.modules.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A play list (a player's list of games to play):
 * {"id", "name", "iconUrl", "mediumBannerUrl", "likeCount", "kolUserInfo": {...}}.
 */
public class PlayListGameListItem implements Parcelable {

    public int id;
    public String name;
    public String iconUrl;
    /** Banner shown when the list is shown large. */
    public String mediumBannerUrl;
    /** How many players want to play the list. */
    public int likeCount;
    public KolUserInfo kolUserInfo;

    public PlayListGameListItem() {
    }

    /**
     * Null JSON gives null, which the array version then drops.
     */
    public static PlayListGameListItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PlayListGameListItem item = new PlayListGameListItem();
        item.id = json.optInt("id");
        item.name = json.optString("name");
        item.iconUrl = json.optString("iconUrl");
        item.mediumBannerUrl = json.optString("mediumBannerUrl");
        item.likeCount = json.optInt("likeCount");
        // Null when the key is missing or is not an object, since KolUserInfo.parse returns null
        // for null.
        item.kolUserInfo = KolUserInfo.parse(json.optJSONObject("kolUserInfo"));
        return item;
    }

    /** The play lists of a JSON array, skipping entries that are not objects; empty for null. */
    public static ArrayList<PlayListGameListItem> parse(JSONArray array) {
        ArrayList<PlayListGameListItem> list = new ArrayList<>();
        if (array != null) {
            // Entries keep their array order; e.g. [{...}, 5, {...}] yields two items.
            for (int i = 0; i < array.length(); i++) {
                PlayListGameListItem item = parse(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * A copy of the item, for a list that must not share its items with the page the item came
     * from; null for null.
     */
    public static PlayListGameListItem reverse(PlayListGameListItem item) {
        if (item == null) {
            return null;
        }
        // A fresh Parcel is obtained and is recycled in finally even when reading throws.
        // Rewinding to 0 is needed because writing leaves the position at the end.
        Parcel parcel = Parcel.obtain();
        try {
            item.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // kolUserInfo is rebuilt as a new object too, so the copy shares no nested item with
            // the original.
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same place in
     * both, or every later field is misread.
     */
    protected PlayListGameListItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        iconUrl = in.readString();
        mediumBannerUrl = in.readString();
        likeCount = in.readInt();
        kolUserInfo = in.readParcelable(KolUserInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(mediumBannerUrl);
        dest.writeInt(likeCount);
        dest.writeParcelable(kolUserInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayListGameListItem> CREATOR = new Creator<PlayListGameListItem>() {
        @Override
        public PlayListGameListItem createFromParcel(Parcel in) {
            return new PlayListGameListItem(in);
        }

        @Override
        public PlayListGameListItem[] newArray(int size) {
            return new PlayListGameListItem[size];
        }
    };
}
