/*
 * Holds the result of a daily check-in, built by parse from the server JSON or rebuilt from a
 * Parcel. The inner CheckInInfo is null when the answer has no "checkInInfo", and the parcel
 * records that presence with a leading byte.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The answer to a daily check-in: the coins it gave, the days checked in so far and the coins the
 * next check-in gives.
 */
public class CheckInCombineInfo implements Parcelable {

    /**
     * Null when parse found no "checkInInfo" object or got null JSON; readers must check for null
     * before using the counts.
     */
    public CheckInInfo checkInInfo;

    public static class CheckInInfo {
        public int rewardCoin;
        public int checkInDays;
        public int nextRewardCoin;
    }

    public CheckInCombineInfo() {
    }

    public static CheckInCombineInfo parse(JSONObject json) {
        CheckInCombineInfo info = new CheckInCombineInfo();
        // A null answer gives an empty info instead of an exception.
        JSONObject checkIn = json == null ? null : json.optJSONObject("checkInInfo");
        if (checkIn != null) {
            info.checkInInfo = new CheckInInfo();
            // optInt gives 0 for a missing or non-numeric field, so a partial object yields zeros
            // rather than failing.
            info.checkInInfo.rewardCoin = checkIn.optInt("rewardCoin");
            info.checkInInfo.checkInDays = checkIn.optInt("checkInDays");
            info.checkInInfo.nextRewardCoin = checkIn.optInt("nextRewardCoin");
        }
        return info;
    }

    protected CheckInCombineInfo(Parcel in) {
        // The leading byte says whether the three ints follow; it must match writeToParcel's
        // order: presence byte, rewardCoin, checkInDays, nextRewardCoin.
        if (in.readByte() != 0) {
            checkInInfo = new CheckInInfo();
            checkInInfo.rewardCoin = in.readInt();
            checkInInfo.checkInDays = in.readInt();
            checkInInfo.nextRewardCoin = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 or 0 so the reading constructor knows whether to expect the three ints.
        dest.writeByte((byte) (checkInInfo != null ? 1 : 0));
        if (checkInInfo != null) {
            dest.writeInt(checkInInfo.rewardCoin);
            dest.writeInt(checkInInfo.checkInDays);
            dest.writeInt(checkInInfo.nextRewardCoin);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckInCombineInfo> CREATOR = new Creator<CheckInCombineInfo>() {
        @Override
        public CheckInCombineInfo createFromParcel(Parcel in) {
            return new CheckInCombineInfo(in);
        }

        @Override
        public CheckInCombineInfo[] newArray(int size) {
            return new CheckInCombineInfo[size];
        }
    };
}
