/*
 * Builds a GiftInfo from one JSON object through parse, or rebuilds it from a Parcel. The count
 * fields together with status are what callers read to show the gift's state. The Parcel field
 * order is sceneId, name, body, status and then the three counts, and it must match on both sides.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A gift of the game's info flow: {"sceneId", "name", "body", "status", "totalCount",
 * "assignedCount", "bookCount"}. status 30 is open for taking, 10 open for booking.
 */
public class GiftInfo implements Parcelable {

    public int sceneId;
    public String name;
    public String body;
    public int status;
    public int totalCount;
    public int assignedCount;
    public int bookCount;

    public GiftInfo() {
    }

    /**
     * The gift of a JSON object; null for null.
     */
    public static GiftInfo parse(JSONObject json) {
        // Callers get null back for a missing object and must check for it before use.
        if (json == null) {
            return null;
        }
        GiftInfo gift = new GiftInfo();
        // optInt gives 0 for a missing key. A gift without "status" therefore reads as status 0,
        // which is neither 30 nor 10, so it is neither open for taking nor open for booking.
        gift.sceneId = json.optInt("sceneId");
        gift.name = json.optString("name");
        gift.body = json.optString("body");
        gift.status = json.optInt("status");
        gift.totalCount = json.optInt("totalCount");
        gift.assignedCount = json.optInt("assignedCount");
        gift.bookCount = json.optInt("bookCount");
        return gift;
    }

    /**
     * The read order must match writeToParcel exactly: int, two strings, then four ints. Swapping
     * two of the ints would not fail but would silently exchange their values.
     */
    protected GiftInfo(Parcel in) {
        sceneId = in.readInt();
        name = in.readString();
        body = in.readString();
        status = in.readInt();
        totalCount = in.readInt();
        assignedCount = in.readInt();
        bookCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sceneId);
        dest.writeString(name);
        dest.writeString(body);
        dest.writeInt(status);
        dest.writeInt(totalCount);
        dest.writeInt(assignedCount);
        dest.writeInt(bookCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel in) {
            return new GiftInfo(in);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };
}
