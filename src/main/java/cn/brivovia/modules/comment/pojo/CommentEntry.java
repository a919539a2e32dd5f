/*
 * Builds a comment from the server's JSON, including its author and first replies, and carries it
 * between pages in a Parcel. parse fills only the server's fields. The list's own state (a1,
 * isFake, isShow, isExpand, hasStatShow) starts at its defaults and is set by the list.
 * writeToParcel and the Parcel constructor move every field, server's and list's, in one fixed
 * order, so a comment passed on keeps its fold, visibility and stat state. ReplyInfo carries the
 * reply list the same way.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A player's comment on a game, as the server sends it:
 * {"commentId", "gameId", "comment", "score", "createTime" (seconds), "replyCount", "supportCount",
 * "hasSupported", "isOfficial", "isRecommend", "isBought", "playedTimeDesc", "canShowDelete",
 * "userSimpleInfo": {...}, "replyInfo": {"replyEntryList": [{ReplyEntry}]}}.
 * The other fields are the list's own state.
 */
public class CommentEntry implements Parcelable {

    public int commentId;
    public int gameId;
    public String comment;
    /** Score given with the comment, 0 to 5; 0 when none. */
    public float score;
    /** When the comment was written, in seconds. */
    public long createTime;
    public int replyCount;
    public int supportCount;
    /** The logged-in user liked this comment. */
    public boolean hasSupported;
    /** 1: written by the game's officials. */
    public int isOfficial;
    /** 1: picked by the editors. */
    public int isRecommend;
    /** The author bought the game. */
    public boolean isBought;
    /** How long the author played, as text; empty when unknown. */
    public String playedTimeDesc;
    /** The author may delete the comment here. */
    public boolean canShowDelete;
    /**
     * Null when the JSON lacks the key or its value is not an object.
     */
    public UserSimpleInfo userSimpleInfo;
    /** The first replies shown under the comment. */
    public ReplyInfo replyInfo;

    /** Statistics source (the page the comment is listed on). */
    public String a1;
    /** A comment just written here, not yet known to the server: it cannot be opened. */
    public boolean isFake;
    /** The list shows the comment; false collapses it (e.g. after it was deleted). */
    public boolean isShow = true;
    /** The text is shown in full rather than folded. */
    public boolean isExpand;
    /** The comment's display was counted already. */
    public boolean hasStatShow;

    public CommentEntry() {
    }

    /**
     * Null JSON gives null. Each missing key falls back to the opt default: 0, false or "".
     */
    public static CommentEntry parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CommentEntry entry = new CommentEntry();
        entry.commentId = json.optInt("commentId");
        entry.gameId = json.optInt("gameId");
        entry.comment = json.optString("comment");
        // Fallback 0 covers a missing or non-numeric score; the double is then narrowed to float.
        entry.score = (float) json.optDouble("score", 0);
        entry.createTime = json.optLong("createTime");
        entry.replyCount = json.optInt("replyCount");
        entry.supportCount = json.optInt("supportCount");
        entry.hasSupported = json.optBoolean("hasSupported");
        entry.isOfficial = json.optInt("isOfficial");
        entry.isRecommend = json.optInt("isRecommend");
        entry.isBought = json.optBoolean("isBought");
        entry.playedTimeDesc = json.optString("playedTimeDesc");
        entry.canShowDelete = json.optBoolean("canShowDelete");
        entry.userSimpleInfo = UserSimpleInfo.parse(json.optJSONObject("userSimpleInfo"));
        // Null when the JSON has no replyInfo object. A present object without a list gives an
        // empty ReplyInfo.
        entry.replyInfo = ReplyInfo.parse(json.optJSONObject("replyInfo"));
        return entry;
    }

    /**
     * Reads each field in the order writeToParcel writes it. Booleans travel as one byte, 1 or 0,
     * and any non-zero byte reads as true.
     */
    protected CommentEntry(Parcel in) {
        commentId = in.readInt();
        gameId = in.readInt();
        comment = in.readString();
        score = in.readFloat();
        createTime = in.readLong();
        replyCount = in.readInt();
        supportCount = in.readInt();
        hasSupported = in.readByte() != 0;
        isOfficial = in.readInt();
        isRecommend = in.readInt();
        isBought = in.readByte() != 0;
        playedTimeDesc = in.readString();
        canShowDelete = in.readByte() != 0;
        userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        replyInfo = in.readParcelable(ReplyInfo.class.getClassLoader());
        a1 = in.readString();
        isFake = in.readByte() != 0;
        // isShow is carried, so a comment collapsed on one page stays collapsed in the copy. Built
        // by parse or the no-argument constructor, it is true.
        isShow = in.readByte() != 0;
        isExpand = in.readByte() != 0;
        hasStatShow = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format. A field added, removed or moved must change the
        // Parcel constructor the same way, or every later field is misread.
        dest.writeInt(commentId);
        dest.writeInt(gameId);
        dest.writeString(comment);
        dest.writeFloat(score);
        dest.writeLong(createTime);
        dest.writeInt(replyCount);
        dest.writeInt(supportCount);
        dest.writeByte((byte) (hasSupported ? 1 : 0));
        dest.writeInt(isOfficial);
        dest.writeInt(isRecommend);
        dest.writeByte((byte) (isBought ? 1 : 0));
        dest.writeString(playedTimeDesc);
        dest.writeByte((byte) (canShowDelete ? 1 : 0));
        dest.writeParcelable(userSimpleInfo, flags);
        dest.writeParcelable(replyInfo, flags);
        dest.writeString(a1);
        dest.writeByte((byte) (isFake ? 1 : 0));
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeByte((byte) (isExpand ? 1 : 0));
        dest.writeByte((byte) (hasStatShow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentEntry> CREATOR = new Creator<CommentEntry>() {
        @Override
        public CommentEntry createFromParcel(Parcel in) {
            return new CommentEntry(in);
        }

        @Override
        public CommentEntry[] newArray(int size) {
            return new CommentEntry[size];
        }
    };

    /**
     * The replies listed under a comment.
     */
    public static class ReplyInfo implements Parcelable {

        /**
         * Starts empty rather than null, so parse and the Parcel constructor only fill it.
         */
        public ArrayList<ReplyEntry> replyEntryList = new ArrayList<>();

        public ReplyInfo() {
        }

        public static ReplyInfo parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            ReplyInfo info = new ReplyInfo();
            // A missing or non-array list leaves the list empty; non-object entries are skipped,
            // and the rest keep their order.
            JSONArray list = json.optJSONArray("replyEntryList");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    ReplyEntry reply = ReplyEntry.parse(list.optJSONObject(i));
                    if (reply != null) {
                        info.replyEntryList.add(reply);
                    }
                }
            }
            return info;
        }

        protected ReplyInfo(Parcel in) {
            // readTypedList needs the non-null list made by the field initializer, which runs
            // before this body.
            in.readTypedList(replyEntryList, ReplyEntry.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the count, then each ReplyEntry, to match readTypedList with
            // ReplyEntry.CREATOR.
            dest.writeTypedList(replyEntryList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ReplyInfo> CREATOR = new Creator<ReplyInfo>() {
            @Override
            public ReplyInfo createFromParcel(Parcel in) {
                return new ReplyInfo(in);
            }

            @Override
            public ReplyInfo[] newArray(int size) {
                return new ReplyInfo[size];
            }
        };
    }
}
