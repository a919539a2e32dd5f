/*
 * Carries the server's answer to whether the user may post on a board. parse builds it from JSON
 * and it is passed between Android components as a Parcelable. parse reads each key with
 * org.json's opt getters, so a missing key gives false, an empty string or 0 rather than an error.
 * The parcel constructor must read the fields in the same order writeToParcel writes them.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Whether the user may publish on a board: {"canPost", "reason", "maxImages"}.
 */
public class CheckPostResult implements Parcelable {

    /**
     * A missing canPost key reads as false.
     */
    public boolean canPost;
    /** Why publishing is refused, shown to the user. */
    public String reason;
    /** The most pictures a theme may carry. */
    public int maxImages;

    public CheckPostResult() {
    }

    public static CheckPostResult parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CheckPostResult result = new CheckPostResult();
        result.canPost = json.optBoolean("canPost");
        result.reason = json.optString("reason");
        result.maxImages = json.optInt("maxImages");
        return result;
    }

    protected CheckPostResult(Parcel in) {
        canPost = in.readByte() != 0;
        reason = in.readString();
        maxImages = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as a byte of 1 or 0, and the parcel constructor turns it back by
        // comparing with 0.
        dest.writeByte((byte) (canPost ? 1 : 0));
        dest.writeString(reason);
        dest.writeInt(maxImages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckPostResult> CREATOR = new Creator<CheckPostResult>() {
        @Override
        public CheckPostResult createFromParcel(Parcel in) {
            return new CheckPostResult(in);
        }

        @Override
        public CheckPostResult[] newArray(int size) {
            return new CheckPostResult[size];
        }
    };
}
