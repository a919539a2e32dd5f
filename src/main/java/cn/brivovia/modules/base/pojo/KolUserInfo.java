/*
 * Wraps one UserSimpleInfo, filled either from JSON by parse or from a Parcel. The Parcel writes
 * and reads it as a single nested parcelable, so both sides must stay in step.
 */
package cn.brivovia.modules.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.comment.pojo.UserSimpleInfo;

import org.json.JSONObject;

/**
 * The author of a play list, an opinion leader among players: {"userSimpleInfo": {...}}.
 */
public class KolUserInfo implements Parcelable {

    private UserSimpleInfo userSimpleInfo;

    public KolUserInfo() {
    }

    /**
     * Null JSON gives null. A missing or non-object "userSimpleInfo" passes null on to
     * UserSimpleInfo.parse.
     */
    public static KolUserInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        KolUserInfo info = new KolUserInfo();
        info.userSimpleInfo = UserSimpleInfo.parse(json.optJSONObject("userSimpleInfo"));
        return info;
    }

    public UserSimpleInfo getUserSimpleInfo() {
        return userSimpleInfo;
    }

    protected KolUserInfo(Parcel in) {
        // Uses UserSimpleInfo's class loader so the nested item is read back as its own type.
        userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userSimpleInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KolUserInfo> CREATOR = new Creator<KolUserInfo>() {
        @Override
        public KolUserInfo createFromParcel(Parcel in) {
            return new KolUserInfo(in);
        }

        @Override
        public KolUserInfo[] newArray(int size) {
            return new KolUserInfo[size];
        }
    };
}
