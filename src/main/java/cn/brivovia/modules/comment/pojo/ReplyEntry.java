/*
 * Holds one reply to a comment, built from its JSON by parse and passed between components as a
 * Parcelable. Its author and the user it answers are nested UserSimpleInfo objects. Both are
 * parsed and parcelled through that class, so the whole reply travels as one object.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A reply to a comment: {"replyId", "gameId", "comment", "isOfficial" (1: by the game's officials),
 * "hasSupported", "userSimpleInfo": {author}, "targetUserInfo": {user replied to, if any}}.
 */
public class ReplyEntry implements Parcelable {

    public int replyId;
    public int gameId;
    public String comment;
    public int isOfficial;
    /** The logged-in user liked this reply. */
    public boolean hasSupported;
    public UserSimpleInfo userSimpleInfo;
    public UserSimpleInfo targetUserInfo;

    public ReplyEntry() {
    }

    /**
     * Null in gives null out. Missing numbers become 0, a missing comment becomes "" and a missing
     * flag becomes false.
     */
    public static ReplyEntry parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ReplyEntry reply = new ReplyEntry();
        reply.replyId = json.optInt("replyId");
        reply.gameId = json.optInt("gameId");
        reply.comment = json.optString("comment");
        reply.isOfficial = json.optInt("isOfficial");
        reply.hasSupported = json.optBoolean("hasSupported");
        reply.userSimpleInfo = UserSimpleInfo.parse(json.optJSONObject("userSimpleInfo"));
        // A reply with no "targetUserInfo" leaves this field null, so code that shows replies must
        // allow for that.
        reply.targetUserInfo = UserSimpleInfo.parse(json.optJSONObject("targetUserInfo"));
        return reply;
    }

    /**
     * Reads in the write order of writeToParcel: replyId, gameId, the text and isOfficial, then
     * the like flag as one byte, then the two users.
     */
    protected ReplyEntry(Parcel in) {
        replyId = in.readInt();
        gameId = in.readInt();
        comment = in.readString();
        isOfficial = in.readInt();
        // The flag travels as a byte, 1 for true and 0 for false, as written below.
        hasSupported = in.readByte() != 0;
        userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        targetUserInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(replyId);
        dest.writeInt(gameId);
        dest.writeString(comment);
        dest.writeInt(isOfficial);
        dest.writeByte((byte) (hasSupported ? 1 : 0));
        // writeParcelable writes a null user as null, and readParcelable returns null for it, so a
        // missing target survives the trip.
        dest.writeParcelable(userSimpleInfo, flags);
        dest.writeParcelable(targetUserInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplyEntry> CREATOR = new Creator<ReplyEntry>() {
        @Override
        public ReplyEntry createFromParcel(Parcel in) {
            return new ReplyEntry(in);
        }

        @Override
        public ReplyEntry[] newArray(int size) {
            return new ReplyEntry[size];
        }
    };
}
