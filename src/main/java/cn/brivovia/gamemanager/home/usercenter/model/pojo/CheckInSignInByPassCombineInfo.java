/*
 * Holds the result of a make-up check-in: the count of make-ups left, from JSON or a Parcel. The
 * inner object is created with the outer one, so neither parse nor the parcel constructor meets it
 * as null.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The answer to a make-up check-in: how many make-ups are left.
 */
public class CheckInSignInByPassCombineInfo implements Parcelable {

    /**
     * Created eagerly, so callers can read residueTimes without a null check; it stays 0 until
     * filled.
     */
    public CheckInSignInByPassInfo checkInSignInByPassInfo = new CheckInSignInByPassInfo();

    public static class CheckInSignInByPassInfo {
        public int residueTimes;
    }

    public CheckInSignInByPassCombineInfo() {
    }

    public static CheckInSignInByPassCombineInfo parse(JSONObject json) {
        CheckInSignInByPassCombineInfo info = new CheckInSignInByPassCombineInfo();
        // A null answer or a missing "checkInSignInByPassInfo" leaves residueTimes at 0.
        JSONObject pass = json == null ? null : json.optJSONObject("checkInSignInByPassInfo");
        if (pass != null) {
            info.checkInSignInByPassInfo.residueTimes = pass.optInt("residueTimes");
        }
        return info;
    }

    protected CheckInSignInByPassCombineInfo(Parcel in) {
        // Field initialisers run before this body, so the inner object already exists when the int
        // is read.
        checkInSignInByPassInfo.residueTimes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int is the whole parcel; it must stay in step with the reading constructor.
        dest.writeInt(checkInSignInByPassInfo.residueTimes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckInSignInByPassCombineInfo> CREATOR = new Creator<CheckInSignInByPassCombineInfo>() {
        @Override
        public CheckInSignInByPassCombineInfo createFromParcel(Parcel in) {
            return new CheckInSignInByPassCombineInfo(in);
        }

        @Override
        public CheckInSignInByPassCombineInfo[] newArray(int size) {
            return new CheckInSignInByPassCombineInfo[size];
        }
    };
}
