/*
 * A plain holder of ten string fields that crosses bundles through a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR links
 * the two for the platform.
 */
package cn.brivovia.library.stat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The statistics fields a screen or a button hands on to the next one (through bundles, hence
 * Parcelable): the action and its a1..a3 fields as in a counted stat key
 * ("action`a1`a2`a3"), plus where the user came from and the ad slot the item was shown in.
 */
public class StatInfo implements Parcelable {
    public String action;
    public String a1;
    public String a2;
    public String a3;
    public String from;
    public String extra;
    public String adPosId;
    public String ada1;
    public String slotId;
    /**
     * The recommendation the item came from.
     */
    public String recId;

    public StatInfo() {
    }

    /**
     * Sets only the four key fields; the source, extra, ad and recommendation fields stay null.
     */
    public StatInfo(String action, String a1, String a2, String a3) {
        this.action = action;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
    }

    /**
     * The read order must match writeToParcel field for field. A new field has to go at the same
     * position in both methods, or every later field is read into the wrong slot.
     */
    protected StatInfo(Parcel in) {
        action = in.readString();
        a1 = in.readString();
        a2 = in.readString();
        a3 = in.readString();
        from = in.readString();
        extra = in.readString();
        adPosId = in.readString();
        ada1 = in.readString();
        slotId = in.readString();
        recId = in.readString();
    }

    /**
     * Sets the source page and returns this info, so calls can be chained.
     */
    public StatInfo replaceFrom(String from) {
        // Changes this object instead of making a copy, so every holder of a shared StatInfo sees
        // the new value.
        this.from = from;
        return this;
    }

    /**
     * Sets the extra field (a board id, for example) and returns this info.
     */
    public StatInfo replaceExtra(String extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null after a round trip.
        dest.writeString(action);
        dest.writeString(a1);
        dest.writeString(a2);
        dest.writeString(a3);
        dest.writeString(from);
        dest.writeString(extra);
        dest.writeString(adPosId);
        dest.writeString(ada1);
        dest.writeString(slotId);
        dest.writeString(recId);
    }

    public static final Creator<StatInfo> CREATOR = new Creator<StatInfo>() {
        @Override
        public StatInfo createFromParcel(Parcel in) {
            return new StatInfo(in);
        }

        @Override
        public StatInfo[] newArray(int size) {
            // The platform uses this to build arrays; every entry starts as null.
            return new StatInfo[size];
        }
    };
}
