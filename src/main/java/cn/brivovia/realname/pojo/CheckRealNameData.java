/*
 * Carries the real-name check answer from JSON to screens. parse reads the four fields. The
 * Parcelable methods write and read them in one fixed order, so the object can travel inside a
 * Bundle.
 */
package cn.brivovia.realname.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The server's answer whether a download needs the player's real-name identification:
 * {"mode", "frequency", "showTime", "userEncrypted"}.
 */
public class CheckRealNameData implements Parcelable {

    /** Identification is required before the download starts. */
    public static final int MODE_FORCE = 1;
    /** The download starts; the player is reminded to identify. */
    public static final int MODE_NON_FORCE = 2;

    /**
     * Compared with MODE_FORCE and MODE_NON_FORCE; an absent "mode" parses to 0, which matches
     * neither.
     */
    public int mode;
    /** How many times in all the reminder is shown. */
    public int frequency;
    /** How long the reminder stays, in seconds. */
    public int showTime;
    /** The player's account as the identification page expects it (encrypted). */
    public String userEncrypted;

    public CheckRealNameData() {
    }

    public static CheckRealNameData parse(JSONObject json) {
        // A null object gives null, so callers must check before reading fields.
        if (json == null) {
            return null;
        }
        CheckRealNameData data = new CheckRealNameData();
        data.mode = json.optInt("mode");
        data.frequency = json.optInt("frequency");
        data.showTime = json.optInt("showTime");
        // optString gives an empty string, not null, when the key is absent.
        data.userEncrypted = json.optString("userEncrypted");
        return data;
    }

    protected CheckRealNameData(Parcel in) {
        // Fields are read in the order writeToParcel writes them; changing one order without the
        // other scrambles the values.
        mode = in.readInt();
        frequency = in.readInt();
        showTime = in.readInt();
        userEncrypted = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(frequency);
        dest.writeInt(showTime);
        dest.writeString(userEncrypted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<CheckRealNameData> CREATOR = new Creator<CheckRealNameData>() {
        @Override
        public CheckRealNameData createFromParcel(Parcel in) {
            return new CheckRealNameData(in);
        }

        @Override
        public CheckRealNameData[] newArray(int size) {
            return new CheckRealNameData[size];
        }
    };
}
