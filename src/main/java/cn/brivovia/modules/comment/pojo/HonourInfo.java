/*
 * Holds one honour of a user, read from the server's JSON and carried between Android components
 * as a Parcelable. The two parse methods build instances from one object or from an array. The
 * Parcel constructor reads the fields back in the order that writeToParcel writes them.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An honour a user holds: its title and the certificate behind it (1: appreciated, 2: business
 * client).
 */
public class HonourInfo implements Parcelable {

    public String honorTitle;
    public int certificateType;

    public HonourInfo() {
    }

    /**
     * A null object gives null. Absent keys give "" for the title and 0 for the type, the defaults
     * of optString and optInt.
     */
    public static HonourInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        HonourInfo info = new HonourInfo();
        info.honorTitle = json.optString("honorTitle");
        info.certificateType = json.optInt("certificateType");
        return info;
    }

    /** The honours of a JSON array; empty for null. */
    public static ArrayList<HonourInfo> parse(JSONArray array) {
        ArrayList<HonourInfo> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects come back null from optJSONObject and are skipped,
                // so the list can be shorter than the array.
                HonourInfo info = parse(array.optJSONObject(i));
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; changing one side
     * without the other mixes up the fields.
     */
    protected HonourInfo(Parcel in) {
        honorTitle = in.readString();
        certificateType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(honorTitle);
        dest.writeInt(certificateType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HonourInfo> CREATOR = new Creator<HonourInfo>() {
        @Override
        public HonourInfo createFromParcel(Parcel in) {
            return new HonourInfo(in);
        }

        @Override
        public HonourInfo[] newArray(int size) {
            return new HonourInfo[size];
        }
    };
}
