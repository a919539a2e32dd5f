/*
 * Turns a JSON array of tags into a list. GameIntroduce uses it to fill the head's tags. Each tag
 * is parceled as tagId, tagName, statId, read back in that same order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One tag of a game: {"tagId", "tagName", "statId"}; statId names the tag in the recommendation
 * stats.
 */
public class GameTag implements Parcelable {

    public int tagId;
    public String tagName;
    public String statId;

    public GameTag() {
    }

    /**
     * The tags of a JSON array, skipping entries that are not objects; null for null.
     */
    public static ArrayList<GameTag> parse(JSONArray array) {
        // Null input gives null rather than an empty list; GameIntroduce.parse relies on this to
        // skip its addAll.
        if (array == null) {
            return null;
        }
        ArrayList<GameTag> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                GameTag tag = new GameTag();
                // A missing tagId reads as 0, and a missing tagName or statId reads as "".
                tag.tagId = json.optInt("tagId");
                tag.tagName = json.optString("tagName");
                tag.statId = json.optString("statId");
                list.add(tag);
            }
        }
        return list;
    }

    protected GameTag(Parcel in) {
        tagId = in.readInt();
        tagName = in.readString();
        statId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tagId);
        dest.writeString(tagName);
        dest.writeString(statId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameTag> CREATOR = new Creator<GameTag>() {
        @Override
        public GameTag createFromParcel(Parcel in) {
            return new GameTag(in);
        }

        @Override
        public GameTag[] newArray(int size) {
            return new GameTag[size];
        }
    };
}
