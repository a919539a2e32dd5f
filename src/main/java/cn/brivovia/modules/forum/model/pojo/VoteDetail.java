/*
 * Records a theme's vote, with its total, end time and per-option counts, read from JSON by parse
 * and carried as a Parcelable; the nested VoteInfo holds one option. parse builds each VoteInfo
 * with VoteInfo.parse and skips elements that are not objects. Both classes write and read their
 * fields in one fixed order. VoteDetail writes its options as a typed list that VoteInfo.CREATOR
 * rebuilds.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The vote of a forum theme: {"hasVote", "voteTotal", "endTime" (seconds), "voteInfos": [{"option",
 * "voteNum", "isMine"}]}. hasVote tells whether the current user has voted.
 */
public class VoteDetail implements Parcelable {

    public boolean hasVote;
    public int voteTotal;
    public long endTime;
    /**
     * Null when the JSON has no voteInfos array and empty when the array is empty, so callers must
     * check for null before iterating.
     */
    public ArrayList<VoteInfo> voteInfos;

    /**
     * One option of a vote.
     */
    public static class VoteInfo implements Parcelable {
        public String option;
        public int voteNum;
        public boolean isMine;

        public VoteInfo() {
        }

        public static VoteInfo parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            VoteInfo info = new VoteInfo();
            info.option = json.optString("option");
            info.voteNum = json.optInt("voteNum");
            // optBoolean also accepts the string "true", ignoring case. Anything else, including a
            // missing key, gives false.
            info.isMine = json.optBoolean("isMine");
            return info;
        }

        protected VoteInfo(Parcel in) {
            option = in.readString();
            voteNum = in.readInt();
            // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
            isMine = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(option);
            dest.writeInt(voteNum);
            dest.writeByte((byte) (isMine ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets VoteDetail's parcel constructor rebuild the options list.
         */
        public static final Creator<VoteInfo> CREATOR = new Creator<VoteInfo>() {
            @Override
            public VoteInfo createFromParcel(Parcel in) {
                return new VoteInfo(in);
            }

            @Override
            public VoteInfo[] newArray(int size) {
                return new VoteInfo[size];
            }
        };
    }

    public VoteDetail() {
    }

    public static VoteDetail parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        VoteDetail detail = new VoteDetail();
        detail.hasVote = json.optBoolean("hasVote");
        detail.voteTotal = json.optInt("voteTotal");
        detail.endTime = json.optLong("endTime");
        JSONArray array = json.optJSONArray("voteInfos");
        // Without the array, voteInfos stays null rather than empty, unlike Post.parse and
        // Type.parse.
        if (array != null) {
            detail.voteInfos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // For example, [{"option":"A","voteNum":3}, 5] gives one VoteInfo with option "A",
                // 3 votes and isMine false; the 5 is dropped.
                VoteInfo info = VoteInfo.parse(array.optJSONObject(i));
                if (info != null) {
                    detail.voteInfos.add(info);
                }
            }
        }
        return detail;
    }

    protected VoteDetail(Parcel in) {
        hasVote = in.readByte() != 0;
        voteTotal = in.readInt();
        endTime = in.readLong();
        // createTypedArrayList gives null when a null list was written, so the difference between
        // null and empty that parse made survives the parcel.
        voteInfos = in.createTypedArrayList(VoteInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasVote ? 1 : 0));
        dest.writeInt(voteTotal);
        dest.writeLong(endTime);
        dest.writeTypedList(voteInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoteDetail> CREATOR = new Creator<VoteDetail>() {
        @Override
        public VoteDetail createFromParcel(Parcel in) {
            return new VoteDetail(in);
        }

        @Override
        public VoteDetail[] newArray(int size) {
            return new VoteDetail[size];
        }
    };
}
