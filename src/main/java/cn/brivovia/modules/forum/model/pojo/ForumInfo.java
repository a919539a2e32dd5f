/*
 * Keeps a board's summary card, read from JSON by parse and carried between Android components as
 * a Parcelable. parse uses opt getters, so absent keys give 0 or an empty string and a null object
 * gives null. writeToParcel and the parcel constructor walk the six fields in one order. A field
 * added to one must go into the other at the same place, or every later field is read from the
 * wrong bytes.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A board's card: {"fid", "gameId", "name", "logoUrl", "favCount" (subscribers), "threads"}.
 */
public class ForumInfo implements Parcelable {

    public int fid;
    public int gameId;
    public String name;
    public String logoUrl;
    public int favCount;
    public int threads;

    public ForumInfo() {
    }

    public static ForumInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ForumInfo info = new ForumInfo();
        info.fid = json.optInt("fid");
        info.gameId = json.optInt("gameId");
        info.name = json.optString("name");
        info.logoUrl = json.optString("logoUrl");
        info.favCount = json.optInt("favCount");
        info.threads = json.optInt("threads");
        return info;
    }

    /**
     * Reads back in the order writeToParcel wrote them: fid, gameId, name, logoUrl, favCount,
     * threads.
     */
    protected ForumInfo(Parcel in) {
        fid = in.readInt();
        gameId = in.readInt();
        name = in.readString();
        logoUrl = in.readString();
        favCount = in.readInt();
        threads = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fid);
        dest.writeInt(gameId);
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeInt(favCount);
        dest.writeInt(threads);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special contents are flagged.
        return 0;
    }

    /**
     * Android uses this creator to rebuild ForumInfo objects, and arrays of them, from a parcel.
     */
    public static final Creator<ForumInfo> CREATOR = new Creator<ForumInfo>() {
        @Override
        public ForumInfo createFromParcel(Parcel in) {
            return new ForumInfo(in);
        }

        @Override
        public ForumInfo[] newArray(int size) {
            return new ForumInfo[size];
        }
    };
}
