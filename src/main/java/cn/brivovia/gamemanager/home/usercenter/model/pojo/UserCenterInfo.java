/*
 * Holds everything the user center shows for the signed-in user. parse fills it from the server
 * data, and the Parcel constructor and writeToParcel carry it in a Bundle. The profile, level and
 * member parts are always non-null and default to zeros or nulls, while the U-point and coupon
 * parts are null unless the answer contained them. The parcel writes a presence byte before each
 * of those two optional parts.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.comment.pojo.HonourInfo;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the user center shows of the signed-in user: profile, level, member ("VIP") state, honours,
 * U-points and coupons. Loaded by UserCenterInfoRequest and kept by AccountManager2.
 */
public class UserCenterInfo implements Parcelable {

    public UserInfo userInfo = new UserInfo();
    public UserLevelInfo userLevelInfo = new UserLevelInfo();
    public UserMemberInfo userMemberInfo = new UserMemberInfo();
    /**
     * parse replaces this list with HonourInfo.parse's result, and the parcel constructor with
     * createTypedArrayList's.
     */
    public ArrayList<HonourInfo> honorInfos = new ArrayList<>();
    /**
     * Null when the answer had no "userUPointInfo"; otherwise it holds the balance string, which
     * may be "".
     */
    public UserUPointInfo userUPointInfo;
    /**
     * Null when the answer had no "userCouponInfo".
     */
    public UserCouponInfo userCouponInfo;

    public UserCenterInfo() {
    }

    /**
     * The info of the answer's data; the parts it lacks stay empty (U-point and coupon info null).
     */
    public static UserCenterInfo parse(JSONObject json) {
        UserCenterInfo info = new UserCenterInfo();
        if (json == null) {
            // A null answer returns the defaults: ucid 0, level 0, status 0 (so not a member),
            // empty honours, and no U-point or coupon info.
            return info;
        }
        JSONObject user = json.optJSONObject("userInfo");
        if (user != null) {
            // optLong gives 0 for a missing ucid, and optString gives "" for the missing strings
            // below, not null.
            info.userInfo.ucid = user.optLong("ucid");
            info.userInfo.userName = user.optString("userName");
            info.userInfo.customAvatar = user.optString("customAvatar");
            info.userInfo.avatarUrl = user.optString("avatarUrl");
            info.userInfo.gender = user.optInt("gender");
        }
        JSONObject level = json.optJSONObject("userLevelInfo");
        if (level != null) {
            info.userLevelInfo.level = level.optInt("level");
        }
        JSONObject member = json.optJSONObject("userMemberInfo");
        if (member != null) {
            info.userMemberInfo.status = member.optInt("status");
            info.userMemberInfo.grade = member.optInt("grade");
        }
        info.honorInfos = HonourInfo.parse(json.optJSONArray("honorInfos"));
        JSONObject uPoint = json.optJSONObject("userUPointInfo");
        if (uPoint != null) {
            info.userUPointInfo = new UserUPointInfo(uPoint.optString("uPoint"));
        }
        JSONObject coupon = json.optJSONObject("userCouponInfo");
        if (coupon != null) {
            info.userCouponInfo = new UserCouponInfo();
            // The explicit -1 default keeps "field missing" apart from a real count of 0, matching
            // the field's own default.
            info.userCouponInfo.count = coupon.optInt("count", -1);
            info.userCouponInfo.redirectUrl = coupon.optString("redirectUrl");
        }
        return info;
    }

    /**
     * The user's profile.
     */
    public static class UserInfo {
        public long ucid;
        public String userName;
        /** The avatar the user uploaded, or empty. */
        public String customAvatar;
        /** The account's own avatar, or empty. */
        public String avatarUrl;
        public int gender;

        /**
         * The avatar to show: the uploaded one, else the account's.
         */
        public String getUserAvatarUrl() {
            // An uploaded avatar of "" or null falls back to avatarUrl, so customAvatar "" with
            // avatarUrl "x" gives "x"; the result is null only when both are unset.
            return customAvatar != null && customAvatar.length() > 0 ? customAvatar : avatarUrl;
        }
    }

    public static class UserLevelInfo {
        public int level;
    }

    /**
     * Member state: status 1 member, 2 membership expired, anything else not a member; grade from 1.
     */
    public static class UserMemberInfo {
        public int status;
        public int grade;
    }

    /**
     * The user's coupons: count (-1 when unknown) and the page listing them.
     */
    public static class UserCouponInfo {
        /**
         * Starts at -1 so a coupon object built without a count reads as unknown rather than zero.
         */
        public int count = -1;
        public String redirectUrl;
    }

    protected UserCenterInfo(Parcel in) {
        // The fields are read in exactly the order writeToParcel writes them; the two optional
        // parts each begin with a presence byte.
        userInfo.ucid = in.readLong();
        userInfo.userName = in.readString();
        userInfo.customAvatar = in.readString();
        userInfo.avatarUrl = in.readString();
        userInfo.gender = in.readInt();
        userLevelInfo.level = in.readInt();
        userMemberInfo.status = in.readInt();
        userMemberInfo.grade = in.readInt();
        honorInfos = in.createTypedArrayList(HonourInfo.CREATOR);
        if (in.readByte() != 0) {
            userUPointInfo = new UserUPointInfo(in.readString());
        }
        if (in.readByte() != 0) {
            userCouponInfo = new UserCouponInfo();
            userCouponInfo.count = in.readInt();
            userCouponInfo.redirectUrl = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userInfo.ucid);
        dest.writeString(userInfo.userName);
        dest.writeString(userInfo.customAvatar);
        dest.writeString(userInfo.avatarUrl);
        dest.writeInt(userInfo.gender);
        dest.writeInt(userLevelInfo.level);
        dest.writeInt(userMemberInfo.status);
        dest.writeInt(userMemberInfo.grade);
        // Written as a typed list so that createTypedArrayList in the reading constructor can
        // rebuild it with HonourInfo.CREATOR.
        dest.writeTypedList(honorInfos);
        // Writes 1 or 0 so the reader knows whether the U-point string follows; the coupon part
        // below uses the same scheme.
        dest.writeByte((byte) (userUPointInfo != null ? 1 : 0));
        if (userUPointInfo != null) {
            dest.writeString(userUPointInfo.uPoint);
        }
        dest.writeByte((byte) (userCouponInfo != null ? 1 : 0));
        if (userCouponInfo != null) {
            dest.writeInt(userCouponInfo.count);
            dest.writeString(userCouponInfo.redirectUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserCenterInfo> CREATOR = new Creator<UserCenterInfo>() {
        @Override
        public UserCenterInfo createFromParcel(Parcel in) {
            return new UserCenterInfo(in);
        }

        @Override
        public UserCenterInfo[] newArray(int size) {
            return new UserCenterInfo[size];
        }
    };
}
