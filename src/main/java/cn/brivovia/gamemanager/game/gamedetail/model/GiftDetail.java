/*
 * Turns a JSON array of gifts into GiftDetail objects through parse, and carries each gift across
 * Parcels as two strings. parse is the only place JSON is read. The Parcel constructor and
 * writeToParcel must keep name before icon.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One gift shown in the head's activity area: {"name", "icon"}.
 */
public class GiftDetail implements Parcelable {

    public String name;
    public String icon;

    public GiftDetail() {
    }

    /**
     * The gifts of a JSON array, skipping entries that are not objects; empty for null.
     */
    public static ArrayList<GiftDetail> parse(JSONArray array) {
        ArrayList<GiftDetail> list = new ArrayList<>();
        // The null test sits in the loop condition, so a null array runs no iterations. For
        // [{"name":"a"}, 5], the number gives no object and is skipped, which leaves one gift.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                GiftDetail gift = new GiftDetail();
                // optString never yields null, so a missing "name" or "icon" leaves a string
                // rather than null on the gift.
                gift.name = json.optString("name");
                gift.icon = json.optString("icon");
                list.add(gift);
            }
        }
        return list;
    }

    protected GiftDetail(Parcel in) {
        name = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftDetail> CREATOR = new Creator<GiftDetail>() {
        @Override
        public GiftDetail createFromParcel(Parcel in) {
            return new GiftDetail(in);
        }

        @Override
        public GiftDetail[] newArray(int size) {
            return new GiftDetail[size];
        }
    };
}
