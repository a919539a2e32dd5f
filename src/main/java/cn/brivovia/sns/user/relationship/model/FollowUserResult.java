/*
 * Carries the server's answer to a follow or unfollow request and lets it travel in a Parcel. code
 * and msg are public and can be changed after creation, while the relation is fixed at
 * construction and read through getFollowStatus.
 */
package cn.brivovia.sns.user.relationship.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to following (or unfollowing) a user: the server's state code and message, and the
 * relation afterwards (0 none, 1 following, 2 following each other).
 */
public class FollowUserResult implements Parcelable {

    /**
     * The values followStatus is expected to hold; neither constructor checks a given or parceled
     * status against them.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_FOLLOWING = 1;
    public static final int STATUS_MUTUAL = 2;

    public int code;
    public String msg;
    private int followStatus;

    public FollowUserResult(int code, String msg, int followStatus) {
        this.code = code;
        this.msg = msg;
        this.followStatus = followStatus;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * Reads int, string, int in the order writeToParcel writes them; the two methods must change
     * together.
     */
    protected FollowUserResult(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        followStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeInt(followStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FollowUserResult> CREATOR = new Creator<FollowUserResult>() {
        @Override
        public FollowUserResult createFromParcel(Parcel in) {
            return new FollowUserResult(in);
        }

        @Override
        public FollowUserResult[] newArray(int size) {
            return new FollowUserResult[size];
        }
    };
}
