/*
 * Parses a membership's status and grade from JSON and passes them through a Parcel as two ints,
 * status first.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A user's membership: status 1 is an active member, with a grade that picks the badge.
 */
public class CommentMember implements Parcelable {

    public int status;
    public int grade;

    public CommentMember() {
    }

    /**
     * Null JSON gives null. A missing status or grade reads as 0, so an empty object parses to a
     * member that is not active.
     */
    public static CommentMember parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CommentMember member = new CommentMember();
        member.status = json.optInt("status");
        member.grade = json.optInt("grade");
        return member;
    }

    protected CommentMember(Parcel in) {
        // Same order as writeToParcel; swapping the two reads would exchange status and grade.
        status = in.readInt();
        grade = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(grade);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentMember> CREATOR = new Creator<CommentMember>() {
        @Override
        public CommentMember createFromParcel(Parcel in) {
            return new CommentMember(in);
        }

        @Override
        public CommentMember[] newArray(int size) {
            return new CommentMember[size];
        }
    };
}
